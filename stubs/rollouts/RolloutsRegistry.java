// Stand-in for Remote Config's rollouts interop: takes subscribers to rollout changes.
package rollouts;

import crash.RolloutsSubscriber;

public interface RolloutsRegistry {
    void register(RolloutsSubscriber subscriber);
}

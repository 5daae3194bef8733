// Stand-in for Crashlytics' rollouts state subscriber registered with Remote Config.
package crash;

public interface RolloutsSubscriber {
}

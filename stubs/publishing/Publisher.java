// Stand-in for Firebase's UserAgentPublisher handed to the heartbeat controller.
package publishing;

public interface Publisher {
}

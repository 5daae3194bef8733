// Stand-in for Firestore's MutationQueue of one user.
package local;

public interface QueueStore {
}

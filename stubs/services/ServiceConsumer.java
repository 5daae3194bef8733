// Stand-in for Firebase's HeartBeatConsumer, a component that wants heartbeats.
package services;

public interface ServiceConsumer {
}

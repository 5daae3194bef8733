// Stand-in for Play In-App Review's ReviewInfo: the ticket for one review flow.
package app.flowdata;

public final class FlowInfo {
}

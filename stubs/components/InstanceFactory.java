// Stand-in for Firebase components' ComponentFactory: builds a component from the lookup.
package components;

public interface InstanceFactory {
    Object create(ComponentLookup lookup);
}

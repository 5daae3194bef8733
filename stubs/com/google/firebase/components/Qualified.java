// Stand-in for Firebase components' Qualified: the key of a qualified instance in a lookup.
package com.google.firebase.components;

public final class Qualified {
}

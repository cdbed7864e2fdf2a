// Stand-in for Realm's RealmConfiguration: only a type here, since the in-memory stand-in has one
// store for every configuration.
package io.realm;

public class RealmConfiguration {
}

/*
 * Adds nothing to PostActionCallbacks; implementers supply every callback declared there.
 */
package com.valnelio.interaction;

public interface PostActions extends PostActionCallbacks {
}

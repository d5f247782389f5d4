/*
 * Declares one no-argument hook, finish, with no result, for implementors to supply.
 */
package com.talvebex.progress;

public interface Finishable {

	abstract void finish();

}

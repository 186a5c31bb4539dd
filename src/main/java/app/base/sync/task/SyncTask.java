/*
 * Single-method unit of work: implementers put their work in run, which takes no arguments and
 * returns nothing.
 */
package app.base.sync.task;

public interface SyncTask {

    void run();
}

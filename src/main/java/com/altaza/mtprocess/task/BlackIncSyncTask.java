/*
 * Declares an empty public class in the task package, with no members.
 */
package com.altaza.mtprocess.task;

public class BlackIncSyncTask {
}

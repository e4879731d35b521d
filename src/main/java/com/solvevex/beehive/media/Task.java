/*
 * Holds a task type and a raw, untyped Map of parameters, both fixed at construction with no
 * setters.
 */
package com.solvevex.beehive.media;

import java.util.Map;

/**
 * One entry of SoundService's queue: the task type (1 play, 2 stop, 3 pause, 4 resume) and its
 * parameters, e.g. "uri" for play. param may be null.
 */
public class Task {
    private int taskId;
    private Map param;

    public Task(int taskId, Map param) {
        this.taskId = taskId;
        this.param = param;
    }

    public int getTaskID() {
        return taskId;
    }

    public Map getTaskParam() {
        return param;
    }
}

/*
 * Names the refresh broadcast action that SearchAccountAdapter sends.
 */
package com.solvevex.beehive.api;

public class Action {
    public static final String REFRESH = "refresh";
}

/*
 * Contract for any object that produces a Route from a parameterless parse call.
 */
package com.quamelix.hyperlinkGoogle.route;

public interface Parser {
    public Route parse();
}

/*
 * Declares an empty dialog subclass exposing one shared, eagerly created instance.
 */
package com.quamelix.dialog;

public class Test extends BaseDialog {

    private static Test ourInstance = new Test();

    public static Test getInstance() {
        return ourInstance;
    }
}

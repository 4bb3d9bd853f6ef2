package com.telvozo.pos.forms;

/**
 * The host program's side: hands out the shared data-access objects by class name.
 */
public interface AppView {

    /**
     * Returns Object, and callers cast it to the class they asked for.
     */
    Object getBean(String className);
}

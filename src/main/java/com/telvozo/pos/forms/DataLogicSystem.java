package com.telvozo.pos.forms;

/**
 * The system data of the register, handed out by AppView.getBean.
 */
public class DataLogicSystem {
}

package com.meituan.msi.component;

/**
 * Marks a native view that the front end places on its page. Implementations are found through
 * the service loader under this interface's name, by the component's name ("MSIInput" ...).
 */
public interface IMsiComponent {
}

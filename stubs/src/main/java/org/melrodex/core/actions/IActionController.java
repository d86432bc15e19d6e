/* Stand-in for the PDF viewer core's IActionController: controller of a component's actions. */
package org.melrodex.core.actions;

public interface IActionController<ManagedComponent> {
}

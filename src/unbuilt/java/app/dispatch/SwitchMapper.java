/*
 * Kind 0 maps a String through ch_2.b. Any other kind narrows an execution-context element,
 * returning it when it is a TaskElement and null otherwise, including for a null input.
 */
package app.dispatch;

import com.inmobi.media.ch_2;

import contexts.ExecutionContext;

import functions.UnaryFunction;

import tasks.TaskElement;

public final class SwitchMapper implements UnaryFunction {
  public SwitchMapper(int kind) {
    this.kind = kind;
  }

  public final int kind;

  @Override
  public Object invoke(Object o) {
    switch (kind) {
      case 0: return ch_2.b((String) o);
      case 1:
      default:
        ExecutionContext.Element element = (ExecutionContext.Element) o;
        return element instanceof TaskElement ? (TaskElement) element : null;
    }
  }
}

/*
 * Collects the three inputs of a ScopedComponent as untyped fields and builds the component in
 * create, where each is cast to its real type. A value of the wrong type therefore fails only at
 * create, with ClassCastException. moduleComponent is fixed at construction, while appContext and
 * apiKey stay assignable.
 */
package app.ui.binding;

import android.content.Context;

import app.core2.ParentComponent;
import app.core2.Requirements;
import app.core2.ScopedComponent;

public final class ScopedComponentFactory implements factory.Factories.Creator {
  public final Object moduleComponent;

  public Object appContext;

  public Object apiKey;

  public ScopedComponentFactory(Object moduleComponent, Object appContext, Object apiKey) {
    this.moduleComponent = moduleComponent;
    this.appContext = appContext;
    this.apiKey = apiKey;
  }

  /**
   * After the one-argument constructor, appContext and apiKey stay null until assigned; appContext
   * goes through requireSet before building, while apiKey is passed on as is.
   */
  public final ScopedComponent create() {
    Requirements.requireSet((Context)appContext, Context.class);
    ParentComponent moduleComponent = (ParentComponent) this.moduleComponent;
    Context appContext = (Context) this.appContext;
    String apiKey = (String) this.apiKey;
    // Each call builds a new ScopedComponent, and every instance shares the same parent component.
    return new ScopedComponent(moduleComponent, appContext, apiKey);
  }

  public ScopedComponentFactory(ParentComponent moduleComponent) {
    this.moduleComponent = moduleComponent;
  }
}

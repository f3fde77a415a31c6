/*
 * Dagger members injector for CameraOverlay. attach resolves the CoachMarkHelper binding through
 * the linker, and getDependencies reports it as a members dependency. injectMembers casts the
 * target and hands it to injectOverlay, which copies the binding's current value into the
 * overlay's package-private field, so attach must run before any injection.
 */
package com.quasarix.chocodile.ui.view;

import com.quasarix.chocodile.hepler.CoachMarkHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of injectable members on class {@link com.quasarix.chocodile.ui.view.CameraOverlay}.
 */
public final class CameraOverlay$$InjectAdapter extends Binding<Object> implements MembersInjector<Object> {
  private Binding<CoachMarkHelper> coachMarkBinding;

  @Override
  public void injectMembers(Object object) {
    injectOverlay((CameraOverlay) object);
  }

  public CameraOverlay$$InjectAdapter() {
    // A null provide key means this binding only fills members of an existing CameraOverlay and
    // never constructs one.
    super(null, "members/com.quasarix.chocodile.ui.view.CameraOverlay", false, CameraOverlay.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    coachMarkBinding = (Binding<CoachMarkHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.CoachMarkHelper", CameraOverlay.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> injects, Set<Binding<?>> injectMembers) {
    injectMembers.add(coachMarkBinding);
  }

  public void injectOverlay(CameraOverlay object) {
    object.coachMarkHelper = coachMarkBinding.get();
  }
}

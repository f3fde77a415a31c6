/*
 * Dagger binding for CountriesFragment. attach looks up the CountryCodeHelper and EventBus
 * bindings by key string, and it must run before get or injectMembers. getDependencies reports
 * those two bindings as member-injection dependencies. get builds a fresh fragment with the
 * no-argument constructor and fills its fields through injectMembers.
 */
package com.quasarix.chocodile.ui.view;

import com.quasarix.chocodile.hepler.CountryCodeHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class CountriesFragment$$InjectAdapter extends Binding<CountriesFragment> implements Provider<CountriesFragment>, MembersInjector<CountriesFragment> {
  private Binding<CountryCodeHelper> countryCodeHelper;
  private Binding<EventBus> eventBus;

  public CountriesFragment$$InjectAdapter() {
    // NOT_SINGLETON means each get() call returns a new fragment. The second key is the
    // members-injection key used when an existing instance is injected.
    super("com.quasarix.chocodile.ui.view.CountriesFragment", "members/com.quasarix.chocodile.ui.view.CountriesFragment", NOT_SINGLETON, CountriesFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    countryCodeHelper = (Binding<CountryCodeHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.CountryCodeHelper", CountriesFragment.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", CountriesFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(countryCodeHelper);
    injectMembersBindings.add(eventBus);
  }

  @Override public CountriesFragment get() {
    CountriesFragment result = new CountriesFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns the fragment's fields directly, so those fields must stay accessible from this
   * package.
   */
  @Override public void injectMembers(CountriesFragment object) {
    object.countryCodeHelper = countryCodeHelper.get();
    object.eventBus = eventBus.get();
  }
}

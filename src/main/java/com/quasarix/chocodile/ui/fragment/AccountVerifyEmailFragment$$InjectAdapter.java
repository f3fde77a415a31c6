/*
 * Dagger adapter that builds AccountVerifyEmailFragment and fills its three injected fields. The
 * linker first calls attach to look up the bindings for the event bus, session and backbone, and
 * getDependencies then reports them. After that, get or injectMembers copies each resolved
 * instance into the fragment's package-visible fields.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.persistance.prefernces.Session;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

public final class AccountVerifyEmailFragment$$InjectAdapter extends Binding<AccountVerifyEmailFragment> implements Provider<AccountVerifyEmailFragment>, MembersInjector<AccountVerifyEmailFragment> {
  private Binding<EventBus> eventBus;
  private Binding<Session> session;
  private Binding<Backbone> backbone;

  public AccountVerifyEmailFragment$$InjectAdapter() {
    // The two keys name the fragment both as a provided type and as a members-injection target.
    // The false flag marks it as not a singleton, and get builds a new fragment on every call.
    super("com.quasarix.chocodile.ui.fragment.AccountVerifyEmailFragment", "members/com.quasarix.chocodile.ui.fragment.AccountVerifyEmailFragment", false, AccountVerifyEmailFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AccountVerifyEmailFragment.class, getClass().getClassLoader());
    session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", AccountVerifyEmailFragment.class, getClass().getClassLoader());
    backbone = (Binding<Backbone>) linker.requestBinding("com.quasarix.chocodile.job.master.Backbone", AccountVerifyEmailFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed, because get uses the no-argument constructor and needs
    // nothing else.
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(session);
    injectMembersBindings.add(backbone);
  }

  @Override
  public AccountVerifyEmailFragment get() {
    AccountVerifyEmailFragment result = new AccountVerifyEmailFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AccountVerifyEmailFragment object) {
    // Reads the bindings set in attach, so this must run only after linking.
    object.eventBus = eventBus.get();
    object.session = session.get();
    object.backbone = backbone.get();
  }

}

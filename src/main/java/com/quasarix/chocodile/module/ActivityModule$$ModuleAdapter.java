/*
 * Registers ActivityModule's four provider methods with Dagger 1's object graph as keyed bindings,
 * and lists the types whose members the module may inject. getBindings hands each provider adapter
 * to the BindingsGroup under a string key. The linker then calls attach on each adapter so it can
 * look up the keys it depends on, and getDependencies reports those keys for graph validation. get
 * calls the matching ActivityModule method with the resolved arguments. Every adapter shares the
 * one ActivityModule instance passed to addBindings, and attach must run before get on any adapter
 * that has dependencies.
 */
package com.quasarix.chocodile.module;

import com.quasarix.chocodile.hepler.CountryCodeHelper;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Exposes the provider methods of {@link ActivityModule} as bindings.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Member-injection keys, one per class in ActivityModule's injects list, each a fully qualified
   * name after a "members/" prefix, with nested classes written with "$"; this array and that list
   * must stay in step.
   */
  private static final String[] INJECTS = { "members/com.quasarix.chocodile.ui.activity.BaseActivity", "members/com.quasarix.chocodile.ui.activity.PinViewerActivity", "members/com.quasarix.chocodile.ui.fragment.AddFriendFragment", "members/com.quasarix.chocodile.ui.fragment.ConfirmFriendFragment", "members/com.quasarix.chocodile.ui.fragment.ProfileChangeFragment", "members/com.quasarix.chocodile.ui.fragment.ProfileImageChangeFragment", "members/com.quasarix.chocodile.hepler.ProfileImageHelper", "members/com.quasarix.chocodile.ui.activity.MainActivity", "members/com.quasarix.chocodile.ui.activity.SignUpActivity", "members/com.quasarix.chocodile.ui.activity.SignInActivity", "members/com.quasarix.chocodile.ui.activity.SuggestionActivity", "members/com.quasarix.chocodile.ui.fragment.ChangeNameFragment", "members/com.quasarix.chocodile.ui.adapter.FriendsAdapter", "members/com.quasarix.chocodile.ui.fragment.ResendConfirmationFragment", "members/com.quasarix.chocodile.ui.adapter.ContactsAdapter", "members/com.quasarix.chocodile.ui.view.LocationSwitcher", "members/com.quasarix.chocodile.ui.fragment.TurnOffLocationFragment", "members/com.quasarix.chocodile.ui.fragment.ConfirmDeletionFragment", "members/com.quasarix.chocodile.ui.view.VideoPlayerView", "members/com.quasarix.chocodile.ui.view.MapContainerView", "members/com.quasarix.chocodile.ui.fragment.InviteFragment", "members/com.quasarix.chocodile.ui.activity.MainActivity$RetryFragment", "members/com.quasarix.chocodile.ui.activity.SignUpActivity$PicturePickerFragment", "members/com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity", "members/com.quasarix.chocodile.ui.view.CountriesFragment", "members/com.quasarix.chocodile.ui.fragment.ConfirmNumberFragment", "members/com.quasarix.chocodile.ui.activity.FriendsSectionActivity", "members/com.quasarix.chocodile.ui.fragment.ConfirmationFragment", "members/com.quasarix.chocodile.ui.fragment.FirstPhotoFragment", "members/com.quasarix.chocodile.ui.adapter.MatchedFriendsAdapter", "members/com.quasarix.chocodile.ui.fragment.ConfirmChangePhoneFragment", "members/com.quasarix.chocodile.ui.fragment.AddFriendsFragment", "members/com.quasarix.chocodile.ui.fragment.GridFriendsFragment", "members/com.quasarix.chocodile.ui.fragment.ConfirmEmailFragment", "members/com.quasarix.chocodile.ui.activity.VerificationCodeActivity", "members/com.quasarix.chocodile.ui.activity.EditFriendsActivity", "members/com.quasarix.chocodile.ui.view.CameraOverlay", "members/com.quasarix.chocodile.ui.fragment.WelcomeFragment", "members/com.quasarix.chocodile.ui.activity.OfferMatchedContactsActivity", "members/com.quasarix.chocodile.ui.fragment.SignOutOptionsFragment", "members/com.quasarix.chocodile.ui.fragment.DeleteAccountFragment", "members/com.quasarix.chocodile.ui.view.MessageView", };
  /**
   * No static injections and no included modules, so the adapter contributes only the bindings
   * added in addBindings.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };


  public ActivityModule$$ModuleAdapter() {
    // The flags mirror the module annotation: overrides is false; complete is false because the
    // Gson and application Context keys are bound outside this module; library is true so bindings
    // that the injected classes never use are not reported.
    super(com.quasarix.chocodile.module.ActivityModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, ActivityModule module) {
    addBindings(map, module);
  }

  public void addBindings(BindingsGroup map, ActivityModule module) {
    // A key is the qualifier annotation text, a slash, then the type name, so this ForActivity
    // Context key is distinct from the ForApplication Context key requested by the
    // CountryCodeHelper adapter.
    map.contributeProvidesBinding("@com.quasarix.chocodile.annotation.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    // Plain type name with no qualifier; the FragmentManager adapter requests exactly this string,
    // so changing either side breaks the link.
    map.contributeProvidesBinding("android.app.Activity", new ProvideActivityProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.FragmentManager", new ProvideFragmentManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.quasarix.chocodile.hepler.CountryCodeHelper", new ProvideCountryCodeUtilsProvidesAdapter(module));
  }

  /**
   * A {@code Binding<T>} for {@link ActivityModule#provideActivityContext()}.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<android.content.Context>
      implements Provider<android.content.Context> {
    /**
     * Module instance shared with the other adapters built in addBindings; it holds the activity
     * these bindings return.
     */
    private final ActivityModule module;

    public ProvideActivityContextProvidesAdapter(ActivityModule module) {
      // True marks the binding as a singleton, matching @Singleton on provideActivityContext; the
      // last two arguments name the source module class and method.
      super("@com.quasarix.chocodile.annotation.ForActivity()/android.content.Context", true, "com.quasarix.chocodile.module.ActivityModule", "provideActivityContext");
      this.module = module;
      // Library marking stops validation from flagging this binding when nothing injects it.
      setLibrary(true);
    }

    @Override
    public android.content.Context get() {
      // Has no dependencies, so it needs no attach and returns the module's activity directly.
      return module.provideActivityContext();
    }
  }

  /**
   * A {@code Binding<T>} for {@link ActivityModule#provideActivity()}.
   */
  public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<android.app.Activity>
      implements Provider<android.app.Activity> {
    private final ActivityModule module;

    public ProvideActivityProvidesAdapter(ActivityModule module) {
      // Singleton like the Context binding; both return the same activity field.
      super("android.app.Activity", true, "com.quasarix.chocodile.module.ActivityModule", "provideActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public android.app.Activity get() {
      return module.provideActivity();
    }
  }

  /**
   * A {@code Binding<T>} for {@link ActivityModule#provideFragmentManager(android.app.Activity)}.
   */
  public static final class ProvideFragmentManagerProvidesAdapter extends ProvidesBinding<android.app.FragmentManager>
      implements Provider<android.app.FragmentManager> {
    private final ActivityModule module;
    /**
     * Set by attach and null until then, so get fails if it is called before linking.
     */
    private Binding<android.app.Activity> activityBinding;

    public ProvideFragmentManagerProvidesAdapter(ActivityModule module) {
      // False means unscoped, so each get call asks the activity for its FragmentManager again.
      super("android.app.FragmentManager", false, "com.quasarix.chocodile.module.ActivityModule", "provideFragmentManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Looks up the unqualified Activity key that ProvideActivityProvidesAdapter contributes;
      // ActivityModule.class names the requester, and the class loader is used to load classes for
      // the key.
      activityBinding = (Binding<android.app.Activity>) linker.requestBinding("android.app.Activity", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the dependency lets graph validation confirm that the Activity key is satisfied.
      getBindings.add(activityBinding);
    }

    @Override
    public android.app.FragmentManager get() {
      // The Activity binding is a singleton, so every call passes the same activity to the module
      // method.
      return module.provideFragmentManager(activityBinding.get());
    }
  }

  /**
   * A {@code Binding<T>} for {@link ActivityModule#provideCountryCodeUtils(android.content.Context, com.google.gson.Gson)}.
   */
  public static final class ProvideCountryCodeUtilsProvidesAdapter extends ProvidesBinding<CountryCodeHelper>
      implements Provider<CountryCodeHelper> {
    private final ActivityModule module;
    /**
     * Requested with the ForApplication qualifier rather than ForActivity, so the helper receives
     * the application Context, a key this module does not bind.
     */
    private Binding<android.content.Context> contextBinding;
    /**
     * Gson is also bound outside this module; with complete false, the graph has to supply it from
     * another module, such as the one named in addsTo.
     */
    private Binding<com.google.gson.Gson> gsonBinding;

    public ProvideCountryCodeUtilsProvidesAdapter(ActivityModule module) {
      // Singleton, so the first get builds one CountryCodeHelper and later calls reuse it.
      super("com.quasarix.chocodile.hepler.CountryCodeHelper", true, "com.quasarix.chocodile.module.ActivityModule", "provideCountryCodeUtils");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      contextBinding = (Binding<android.content.Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", ActivityModule.class, getClass().getClassLoader());
      gsonBinding = (Binding<com.google.gson.Gson>) linker.requestBinding("com.google.gson.Gson", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
      // Both keys are reported so validation checks each of them.
      getBindings.add(gsonBinding);
    }

    @Override
    public CountryCodeHelper get() {
      // Arguments follow the module method's parameter order: context first, then gson.
      return module.provideCountryCodeUtils(contextBinding.get(), gsonBinding.get());
    }
  }
}

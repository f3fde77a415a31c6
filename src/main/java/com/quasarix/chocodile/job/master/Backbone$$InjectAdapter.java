/*
 * Lets Dagger 1 build and fill a Backbone. The Linker calls attach first, which looks up one
 * Binding per injected field by key; a qualifier annotation goes in front of the type where one is
 * needed. getDependencies then reports all eight bindings as members-injection dependencies, and
 * get or injectMembers copy each binding's value into the matching Backbone field. Calling get or
 * injectMembers before attach throws a NullPointerException, because the binding fields are still
 * null.
 */
package com.quasarix.chocodile.job.master;

import android.content.Context;

import com.path.android.jobqueue.JobManager;
import com.quasarix.chocodile.hepler.NotificationHelper;
import com.quasarix.chocodile.location.LocationProvider;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.TrackUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} for {@link Backbone}.
 */
public final class Backbone$$InjectAdapter extends Binding<Backbone>
		implements MembersInjector<Backbone>, Provider<Backbone> {
	private  Binding<JobManager> longJobManager;
	private  Binding<JobManager> shortJobManager;
	private  Binding<EventBus> eventBus;
	private  Binding<LocationProvider> locationProvider;
	private  Binding<Session> session;
	private  Binding<Context> context;
	private  Binding<NotificationHelper> notificationHelper;
	private  Binding<TrackUtil> trackUtil;

	public Backbone$$InjectAdapter() {
		// Passes the provide key, the members key, true so that Dagger keeps a single instance
		// (matching @Singleton on Backbone), and Backbone.class as the class recorded as requiring
		// these bindings.
		super("com.quasarix.chocodile.job.master.Backbone", "members/com.quasarix.chocodile.job.master.Backbone", true, Backbone.class);
	}

	@Override
	public void attach(Linker linker) {
		// The two JobManager keys differ only in their qualifier prefix, so the long and short
		// managers resolve to separate bindings. Without the prefix, an unqualified JobManager
		// would be requested instead.
		longJobManager = (Binding<JobManager>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForLongOperations()/com.path.android.jobqueue.JobManager", Backbone.class, getClass().getClassLoader());
		shortJobManager = (Binding<JobManager>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForShortOperations()/com.path.android.jobqueue.JobManager", Backbone.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", Backbone.class, getClass().getClassLoader());
		locationProvider = (Binding<LocationProvider>) linker.requestBinding("com.quasarix.chocodile.location.LocationProvider", Backbone.class, getClass().getClassLoader());
		session = (Binding<Session>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Session", Backbone.class, getClass().getClassLoader());
		// Context is qualified too, so only the binding marked ForApplication is used, not any
		// other Context.
		context = (Binding<Context>) linker.requestBinding("@com.quasarix.chocodile.annotation.ForApplication()/android.content.Context", Backbone.class, getClass().getClassLoader());
		notificationHelper = (Binding<NotificationHelper>) linker.requestBinding("com.quasarix.chocodile.hepler.NotificationHelper", Backbone.class, getClass().getClassLoader());
		trackUtil = (Binding<TrackUtil>) linker.requestBinding("com.quasarix.chocodile.tracker.TrackUtil", Backbone.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every binding goes into injectMembersBindings and none into getBindings, because
		// Backbone's constructor takes no arguments and every dependency arrives by field
		// injection.
		injectMembersBindings.add(longJobManager);
		injectMembersBindings.add(shortJobManager);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(locationProvider);
		injectMembersBindings.add(session);
		injectMembersBindings.add(context);
		injectMembersBindings.add(notificationHelper);
		injectMembersBindings.add(trackUtil);
	}

	@Override
	public Backbone get() {
		// Builds the instance with the no-argument constructor and then fills its fields, so a
		// caller of get receives a fully injected Backbone.
		Backbone result = new Backbone();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(Backbone object) {
		// Backbone's injected fields have no access modifier, so they are package-private; this
		// adapter must sit in the same package to assign them. Each field is set from its own
		// binding, so the order of these lines does not matter.
		object.longJobManager = longJobManager.get();
		object.shortJobManager = shortJobManager.get();
		object.eventBus = eventBus.get();
		object.locationProvider = locationProvider.get();
		object.session = session.get();
		object.context = context.get();
		object.notificationHelper = notificationHelper.get();
		object.trackUtil = trackUtil.get();
	}

}

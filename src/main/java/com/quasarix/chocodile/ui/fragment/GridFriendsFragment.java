/*
 * Lists the user's friends from a database cursor and turns list taps and bus events into dialogs.
 * Once the activity exists it sets up the list with a small header spacer, registers for sticky
 * bus events and asks the backbone to load friends from the database; the result arrives as
 * FriendsListFetchedEvent and is swapped into the adapter. Tapping a friend opens an options
 * dialog, and remove or block requests open confirmation dialogs; success and failure events hide
 * the progress dialog and, on failure, show a generic error. Views are released when the view is
 * destroyed, but the bus registration lasts until the fragment itself is destroyed.
 */
package com.quasarix.chocodile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quasarix.chocodile.command.HideProgressDialogCommand;
import com.quasarix.chocodile.command.ShowBlockDialogCommand;
import com.quasarix.chocodile.event.FriendRemoveFailedEvent;
import com.quasarix.chocodile.event.FriendRemoveSucceedEvent;
import com.quasarix.chocodile.event.FriendsFetchListFailedEvent;
import com.quasarix.chocodile.event.FriendsListFetchedEvent;
import com.quasarix.chocodile.event.RemoveFriendClickedEvent;
import com.quasarix.chocodile.event.UserBlockFailedEvent;
import com.quasarix.chocodile.event.UserBlockSucceedEvent;
import com.quasarix.chocodile.hepler.CrashReportHelper;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.ui.activity.FriendsSectionActivity;
import com.quasarix.chocodile.ui.adapter.FriendsAdapter;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class GridFriendsFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        FriendsSectionActivity.OnBackPressListener {

    @Inject
    EventBus eventBus;
    @Inject
    Session session;
    @Inject
    CrashReportHelper crashReportHelper;
    @Inject
    Backbone backbone;
    @InjectView(R.id.friends_friends_list)
    ListView friendsView;
    @InjectView(R.id.friends_empty_view)
    View emptyView;
    private final Logger logger = Logger.getLogger(GridFriendsFragment.class.getSimpleName());
    private View rootView;
    private FriendsAdapter adapter;

    public GridFriendsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root gets default layout parameters; ButterKnife then
        // fills friendsView and emptyView from this root, and both must exist in it.
        rootView = inflater.inflate(R.layout.activity_friends, null);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and adapter must exist before registering, because a sticky
        // FriendsListFetchedEvent may be delivered as soon as registerSticky runs and its handler
        // uses the adapter; the fetch comes last so its result also finds a subscriber.
        setUpList();
        // Priority.medium sets this subscriber's place among others that handle the same event
        // types.
        eventBus.registerSticky(this, Priority.medium);
        backbone.fetchFriendsListFromDb();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the views are cleared here; the bus registration is kept until onDestroy, so
        // handlers can still run while the fragment has no view.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check covers a fragment destroyed before onActivityCreated ever
        // registered it.
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
    }

    private void setUpList() {
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new FriendsAdapter(getActivity());
        // The spacer is added before setAdapter, which ListView on older platform versions
        // requires for header views.
        addHeaderSpacer(4);
        friendsView.setAdapter(adapter);
        friendsView.setOnItemClickListener(this);
        friendsView.setEmptyView(emptyView);
    }

    private void addHeaderSpacer(int heightDp) {
        View view = new View(getActivity());
        friendsView.addHeaderView(view);

        // ListView.LayoutParams is used because the spacer's parent is the list; the width matches
        // the list and only the height comes from heightDp.
        view.setLayoutParams(new ListView.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getActivity(), heightDp)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click on the header itself gives position 0 and is ignored.
        if (position < 1) return;
        // position is shifted by one because of the header spacer
        User user = adapter.getUser(position - 1);
        FriendOptionsFragment.newInstance(user).show(getFragmentManager());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FriendsListFetchedEvent event) {
        // Replaces the adapter's data with the cursor carried by the event.
        adapter.swapCursor(event.friendsCursor);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FriendsFetchListFailedEvent event) {

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FriendRemoveSucceedEvent event) {
        // Only the progress dialog is dismissed here; this handler does not touch the list.
        eventBus.post(new HideProgressDialogCommand());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RemoveFriendClickedEvent event) {
        // Opens a confirmation dialog for the user carried by the event instead of removing the
        // friend at once.
        ConfirmDeletionFragment
                .newInstance(event.user)
                .show(getFragmentManager());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FriendRemoveFailedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        // Shows the same generic title and network message used when a block fails.
        UiUtils.showAlertDialog(
                getFragmentManager(),
                getString(R.string.error_generic_title),
                getString(R.string.error_generic_internet_msg));
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserBlockSucceedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        // Redraws the list rows after a block, as the failure handler below also does.
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserBlockFailedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        UiUtils.showAlertDialog(
                getFragmentManager(),
                getString(R.string.error_generic_title),
                getString(R.string.error_generic_internet_msg));
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ShowBlockDialogCommand command) {
        // Blocking is confirmed through a dialog built for the user in the command.
        BlockFriendConfirmationFragment
                .newInstance(command.user)
                .show(getFragmentManager());
    }

}

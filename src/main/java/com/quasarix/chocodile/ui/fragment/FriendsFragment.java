/*
 * Shows the user's friends in a paged grid and keeps it in step with events from the event bus.
 * onCreateView builds the pager and gives its adapter the users list, which later handlers refill
 * in place before asking the adapter to redraw. The fragment registers for sticky events once its
 * activity exists and unregisters when its view is destroyed, so a friends list posted before the
 * view was ready is still delivered.
 */
package com.quasarix.chocodile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.quasarix.chocodile.command.NotifyChangeFriendsGridCommand;
import com.quasarix.chocodile.event.FriendsFetchedEvent;
import com.quasarix.chocodile.event.FriendsGridArrowClickedEvent;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.ui.adapter.FriendsPagesAdapter;
import com.quasarix.chocodile.ui.view.CustomViewPager;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class FriendsFragment extends BaseFragment {

    private static final Logger logger = Logger.getLogger("FriendsFragment");

    @Inject
    EventBus eventBus;

    @InjectView(R.id.main_friends_grid)
    CustomViewPager friendsViewPager;

    private List<User> users = new ArrayList<>();
    private FriendsPagesAdapter pagesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout's root is cast to the pager, so the inflated view is both the returned view
        // and the paged widget; container only supplies layout parameters, since attach is false.
        friendsViewPager = (CustomViewPager) inflater.inflate(R.layout.fragment_friends, container, false);

        pagesAdapter = new FriendsPagesAdapter(getActivity(), users);
        friendsViewPager.setAdapter(pagesAdapter);

        // Keeps two pages on each side of the current one alive, so swiping to a neighbour needs
        // no rebuild.
        friendsViewPager.setOffscreenPageLimit(2);

        return friendsViewPager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        eventBus.registerSticky(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FriendsFetchedEvent event) {
        // The list is refilled in place rather than replaced, because the adapter was built with
        // this same list object; for example, 3 old users and 5 fetched leaves exactly 5.
        users.clear();
        users.addAll(event.friends);
        pagesAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FriendsGridArrowClickedEvent event) {
        // Scrolls smoothly back to the first page.
        friendsViewPager.setCurrentItem(0, true);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NotifyChangeFriendsGridCommand event) {
        pagesAdapter.notifyDataSetChanged();
    }

}

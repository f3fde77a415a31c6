/*
 * Lets the user pick friends and phone contacts to receive a set of media, and drives the send
 * through an event bus. After injection, onActivityCreated builds a list whose headers hold action
 * buttons and a progress row and whose body merges matched users with phone-book contacts. It then
 * asks Backbone for contacts and, once a phone number is known, for matching; the results come
 * back as bus events that fill the two adapters. The add button sends checked friends as a group
 * command, and the group success event or an empty friend selection finishes to MainActivity and
 * texts an invite to checked contacts.
 */
package com.quasarix.chocodile.ui.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.commonsware.cwac.merge.MergeAdapter;
import com.squareup.phrase.Phrase;
import com.quasarix.chocodile.command.AddFriendsCommand;
import com.quasarix.chocodile.command.DropFirstPhotoPinCommand;
import com.quasarix.chocodile.command.HideProgressDialogCommand;
import com.quasarix.chocodile.command.ShowProgressDialogCommand;
import com.quasarix.chocodile.event.CheckedUserDoesntExistEvent;
import com.quasarix.chocodile.event.CheckedUserExistsEvent;
import com.quasarix.chocodile.event.FriendAddFailedEvent;
import com.quasarix.chocodile.event.FriendAddSucceedEvent;
import com.quasarix.chocodile.event.FriendCheckedEvent;
import com.quasarix.chocodile.event.MatchedFriendsFetchedEvent;
import com.quasarix.chocodile.event.MatchingFinishedEvent;
import com.quasarix.chocodile.event.PhoneBookContactsFetchedEvent;
import com.quasarix.chocodile.hepler.PhoneHelper;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.model.HatchStage;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.GlobalTracker;
import com.quasarix.chocodile.ui.activity.EnterPhoneNumberActivity;
import com.quasarix.chocodile.ui.activity.FriendsSectionActivity;
import com.quasarix.chocodile.ui.activity.MainActivity;
import com.quasarix.chocodile.ui.adapter.ContactsAdapter;
import com.quasarix.chocodile.ui.adapter.MatchedFriendsAdapter;
import com.quasarix.chocodile.ui.view.HeaderButton;
import com.quasarix.chocodile.ui.view.HeaderDivider;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.UiUtils;
import com.quasarix.chocodile.util.Utils;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class AddFriendsFragment extends BaseFragment implements FriendsSectionActivity.OnBackPressListener {

    /**
     * Both views are bound in onCreateView and nulled in onDestroyView, so they are only valid
     * between those calls.
     */
    @InjectView(R.id.add_friends_list)
    ListView listView;

    @InjectView(R.id.add_friends_group_add)
    Button groupAdd;

    /**
     * The injected services below stay null until BaseFragment.onActivityCreated runs, so nothing
     * may use them earlier in the lifecycle.
     */
    @Inject
    Session session;

    @Inject
    EventBus eventBus;

    @Inject
    Backbone backbone;

    @Inject
    PhoneHelper phoneHelper;

    @Inject
    GlobalTracker tracker;

    private final Logger logger = Logger.getLogger("AddFriendsFragment");

    private MergeAdapter mergeAdapter;
    private MatchedFriendsAdapter matchedFriendsAdapter;
    private ContactsAdapter contactsAdapter;

    private HeaderButton findContactsButton;
    private View progressHeader;

    private View rootView;

    /**
     * Media passed in through the arguments. The same list gets an invite entry appended in
     * inviteSelectedContacts and is scanned for temporary files on back.
     */
    private ArrayList<Pin.MediumHolder> mediaHolders;

    private boolean isInApp;

    /**
     * Storing the media in the arguments Bundle rather than in a field lets the framework restore
     * it when it recreates the fragment.
     */
    public static AddFriendsFragment newInstance(ArrayList<Pin.MediumHolder> media) {
        AddFriendsFragment f = new AddFriendsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXTRAS_MEDIA", media);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null for a fragment not built through newInstance, and that would
        // throw here.
        mediaHolders = getArguments().getParcelableArrayList("EXTRAS_MEDIA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_friends, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The super call performs injection, so session, eventBus and the other services are
        // usable only after it.
        super.onActivityCreated(savedInstanceState);

        isInApp = session.getHatchStage().compareTo(HatchStage.IN_APP) >= 0;
        // The list and adapters are built before registering, so the events triggered by the fetch
        // below find the adapters in place.
        setupListView();

        eventBus.register(this, Priority.medium);
        // The cursor arrives later as a PhoneBookContactsFetchedEvent and is swapped into
        // contactsAdapter.
        backbone.fetchPhoneBookContacts();

        tracker.trackEvent("FriendsAddScreenFirstTime");
        tracker.trackScreen("FriendsAdd");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // while EnterPhoneNumberActivity is taking on foreground
        // this fragment is not visible, so we need to react on phone number
        // change here
        if (session.getPhoneNumber() != null){
            // findContactsButton is null when the number was already known during setup;
            // removeHeaderView ignores null.
            removeHeaderView(findContactsButton);
            startFriendMatching();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment destroyed before onActivityCreated ever registered it.
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
    }

    /**
     * Every header and the footer are added before setAdapter, which older ListView versions
     * require. The resulting header order is: a size-4 divider, the username button, the share
     * button, the find-contacts button if no phone number is stored, a size-40 divider, and the
     * progress row.
     */
    private void setupListView() {
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setTitle("Send to Friends");
        actionBar.setDisplayHomeAsUpEnabled(true);

        addHeaderDivider(4);

        // todo extract these two Strings to Strings resource
        HeaderButton addViaUsernameButton = addHeaderButton("Find by Username");
        addViaUsernameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddFriendDialog();
            }
        });

        HeaderButton shareLinkButton = addHeaderButton("Share Download Link");
        shareLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InviteFragment().show(getFragmentManager());
            }
        });

        // the whole next part is about matching local contacts with tt users
        // on tt servers
        if (session.getPhoneNumber() == null) {
            // if user didn't input his phone number
            findContactsButton = addHeaderButton("Find from Contacts");
            findContactsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (session.getPhoneNumber() == null){
                        Intent intent = new Intent(getActivity(),EnterPhoneNumberActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        startFriendMatching();
                    }
                }
            });
        } else {
            // progressHeader is still null at this point. startFriendMatching only touches it from
            // a posted runnable, which runs after setupListView has assigned it.
            startFriendMatching();
        }

        addHeaderDivider(40);
        progressHeader = addProgressHeader();
        progressHeader.setVisibility(View.GONE);

        addFooter();

        mergeAdapter = new MergeAdapter();

        matchedFriendsAdapter = new MatchedFriendsAdapter(getActivity(), new ArrayList<User>());
        contactsAdapter = new ContactsAdapter(getActivity());

        // Empty view added above the adapters' rows
        mergeAdapter.addView(new View(getActivity()));
        // The merged order is the placeholder view at adapter position 0, then matched friends,
        // then contacts, and ListView positions add the header count on top of that.
        mergeAdapter.addAdapter(matchedFriendsAdapter);
        mergeAdapter.addAdapter(contactsAdapter);

        listView.setAdapter(mergeAdapter);
    }

    private HeaderDivider addHeaderDivider(int size) {
        HeaderDivider divider = new HeaderDivider(getActivity());
        divider.setDividerSize(size);
        // Passing false makes the divider non-selectable, unlike the buttons added by
        // addHeaderButton.
        listView.addHeaderView(divider, null, false);
        return divider;
    }

    private HeaderButton addHeaderButton(String text) {
        HeaderButton button = new HeaderButton(getActivity());
        button.setButtonSize(45);
        button.setButtonText(text);
        listView.addHeaderView(button);
        return button;
    }

    private void addFooter() {
        View footer = new View(getActivity());
        // A transparent, non-selectable spacer after the last row, 100 dp tall once converted to
        // pixels for the device density.
        listView.addFooterView(footer, null, false);
        footer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(getActivity(), 100.0F)));
    }

    private void removeHeaderView(View view){
        if (view != null) listView.removeHeaderView(view);
    }

    private View addProgressHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lv_item_friends_header, listView, false);
        listView.addHeaderView(view);
        // The inflated sizing is replaced by full width and wrap-content height, using
        // AbsListView.LayoutParams as ListView children require.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @OnClick(R.id.add_friends_group_add)
    void addSelectedFriends() {
        // The array may hold false entries, so only true values count. Example: {0:true, 3:false,
        // 5:true} yields the tokens of items 0 and 5.
        SparseBooleanArray friendsCheckedStates = matchedFriendsAdapter.getCheckedStates();
        ArrayList<String> tokenList = new ArrayList<>();
        for (int i = 0; i < friendsCheckedStates.size(); i++) {
            if (friendsCheckedStates.valueAt(i)) {
                tokenList.add(matchedFriendsAdapter.getItem(friendsCheckedStates.keyAt(i)).token);
            }
        }

        // With friends checked, the group command carries the media and tokens, and contact
        // invites wait for a GROUP FriendAddSucceedEvent. With none checked, contacts are invited
        // right away.
        if (tokenList.size() != 0) {
            String[] tokens = new String[tokenList.size()];
            tokenList.toArray(tokens);
            eventBus.post(new ShowProgressDialogCommand());
            eventBus.post(AddFriendsCommand.createGroupWithMediums(mediaHolders, tokens));
        } else {
            // finish() only schedules the finish, so the activity is still attached while
            // inviteSelectedContacts uses it just after.
            finishToMain();
            inviteSelectedContacts();
        }
    }

    private void startFriendMatching() {
        if (findContactsButton != null)
            findContactsButton.setButtonVisible(false);


        // The Handler is tied to the calling thread's looper, the main thread for every caller
        // here, so the runnable runs after the current lifecycle or click callback returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // runs on the next message loop iteration
                progressHeader.setVisibility(View.VISIBLE);
                // Looked up through listView; the null check covers a spinner not found there.
                View progress = listView.findViewById(R.id.friends_header_progress);
                if (progress != null)
                    progress.setVisibility(View.VISIBLE);

            }
        });

        // Results arrive as MatchedFriendsFetchedEvent and MatchingFinishedEvent.
        backbone.matchContacts();
    }

    private void inviteSelectedContacts() {

        // Counting first lets the method skip everything, tracking included, when no contact is
        // checked.
        final SparseBooleanArray contactsCheckedStates = contactsAdapter.getCheckedStates();

        int checkedCount = 0;
        for (int i = 0; i < contactsCheckedStates.size(); i++) {
            if (contactsCheckedStates.valueAt(i))
                checkedCount++;
        }

        if (checkedCount > 0) {
            tracker.trackEventWithKeyValue("TextMessageScreenFirstTime", "ContactCount", Integer.toString(checkedCount));
            ArrayList<String> phoneNumbers = new ArrayList<>();
            for (int i = 0; i < contactsCheckedStates.size(); i++) {
                if (contactsCheckedStates.valueAt(i)) {
                    phoneNumbers.add(contactsAdapter.getContact(contactsCheckedStates.keyAt(i)).phoneNumber);
                }
            }

            // Fills the invite_text placeholders app_name, username and url. Phrase throws if the
            // resource's keys and these puts differ.
            String text = Phrase.from(getActivity(), R.string.invite_text)
                    .put("app_name", getString(R.string.app_name))
                    .put("username", session.getUsername())
                    .put("url", "https://app.example/download")
                    .format().toString();

            Intent intent = Utils.createMultiRecipientSmsIntent(text, phoneNumbers);
            startActivity(intent);

            // Numbers are converted to E.164 for the invite pin, while the SMS intent above uses
            // them as stored in contacts.
            final List<String> recipientsE164 = phoneHelper.toE164List(phoneNumbers);
            String[] recipientsArray = new String[recipientsE164.size()];
            recipientsE164.toArray(recipientsArray);
            // Appends to the shared mediaHolders list, so each call adds another invite entry to
            // it.
            mediaHolders.add(Pin.MediumHolder.createInviteMediaHolder(recipientsArray));
            DropFirstPhotoPinCommand cmd = DropFirstPhotoPinCommand.createInvite(mediaHolders);
            eventBus.post(cmd);
        }
    }

    private void finishToMain() {
        getActivity().finish();
        Intent i = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task and drops the
        // existing back stack. The zero transitions suppress the animation.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        getActivity().overridePendingTransition(0, 0);
    }

    public void onEvent(final MatchedFriendsFetchedEvent event) {
        // Delivered on the posting thread, which cancellation requires. Cancelling keeps
        // lower-priority subscribers from receiving the event, and the adapter update is moved to
        // the UI thread.
        eventBus.cancelEventDelivery(event);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Disabling notification around clear() means the list is refreshed once, by
                // addAll, rather than shown empty in between.
                matchedFriendsAdapter.setNotifyOnChange(false);
                matchedFriendsAdapter.clear();
                matchedFriendsAdapter.setNotifyOnChange(true);

                matchedFriendsAdapter.addAll(event.matchedFriends);
            }
        });
    }

    /**
     * Recounts both adapters on each check change rather than tracking a delta. Example: 2 checked
     * friends and 1 checked contact give "+ ADD (3)" and a visible button, while 0 hides it.
     */
    public void onEvent(FriendCheckedEvent event) {
        // detect how many friends have been checked (total)
        int totalCount = 0;

        SparseBooleanArray checkedStates =  matchedFriendsAdapter.getCheckedStates();
        for (int i = 0; i < checkedStates.size(); i++){
            if (checkedStates.valueAt(i)){
                totalCount ++ ;
            }
        }
        checkedStates = contactsAdapter.getCheckedStates();
        for (int i = 0; i < checkedStates.size(); i++){
            if (checkedStates.valueAt(i)){
                totalCount ++;
            }
        }

        groupAdd.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
        groupAdd.setText(TextUtils.concat("+ ADD (", Integer.toString(totalCount), ")"));
    }

    public void onEventMainThread(CheckedUserExistsEvent event) {
        // Dismisses the progress dialog, then opens the confirmation dialog with the found user
        // and the media to send.
        eventBus.post(new HideProgressDialogCommand());
        ConfirmFriendFragment.newInstanceWithPhotos(event.user,
                mediaHolders)
                .show(getFragmentManager());
    }

    public void onEventMainThread(CheckedUserDoesntExistEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        // Reopens the username dialog with the rejected username so another can be tried.
        AddFriendFragment.newInstance(event.username).show(getFragmentManager(), "addFriendDialog");
        Toast.makeText(getActivity(), "Username doesn't exist. Try again with a different username.", Toast.LENGTH_SHORT).show();
    }

    public void onEventMainThread(FriendAddSucceedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        finishToMain();
        // Only the GROUP type goes on to invite checked contacts, completing the path deferred in
        // addSelectedFriends.
        if (event.type == AddFriendsCommand.Type.GROUP) {
            inviteSelectedContacts();
        }
    }

    public void onEventMainThread(FriendAddFailedEvent event) {
        eventBus.post(new HideProgressDialogCommand());
        // Error types other than INTERNET and UNKNOWN show no dialog.
        switch (event.errorType) {
            case INTERNET:
                UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title),
                        getString(R.string.error_generic_internet_msg));
                break;
            case UNKNOWN:
                UiUtils.showAlertDialog(getFragmentManager(), getString(R.string.error_generic_title),
                        getString(R.string.error_generic_msg));
                break;
        }
    }

    public void onEventMainThread(PhoneBookContactsFetchedEvent event) {
        contactsAdapter.swapCursor(event.cursor);
    }

    public void onEvent(final MatchingFinishedEvent event){
        // Cancelled in the same way as MatchedFriendsFetchedEvent. Here the spinner is found
        // through rootView and is not null-checked.
        eventBus.cancelEventDelivery(event);
        getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run(){
                // hide spinner to show results
                View progress = rootView.findViewById(R.id.friends_header_progress);
                progress.setVisibility(View.GONE);
            }
        });
    }

    private void showAddFriendDialog() {
        AddFriendFragment.newInstance().show(getFragmentManager(), "addFriendDialog");
    }

    @Override
    public boolean onBackPressed() {
        // The add button is visible only after FriendCheckedEvent counted at least one checked
        // row. In that case back clears the selections and returns true; otherwise temporary media
        // files are deleted and false is returned.
        boolean handled = groupAdd.getVisibility() == View.VISIBLE;

        if (handled) {
            matchedFriendsAdapter.clearChecked();
            contactsAdapter.clearCheckedStates();
            groupAdd.setVisibility(View.GONE);
        } else {
            deleteTemporaryMedia();
        }

        return handled;
    }

    private void deleteTemporaryMedia() {
        // Only file-type holders are deleted, and the boolean from File.delete() is ignored.
        for (Pin.MediumHolder mediumHolder : mediaHolders) {
            if (mediumHolder.isFileType()) {
                mediumHolder.getFileMedia().getFile(getActivity()).delete();
            }
        }
    }
}

/*
 * Splits a list of users into ViewPager pages, each a FriendGridView whose FriendsGridViewAdapter
 * reads its cells through a PageHandler. All handlers share one AdapterParams, so when
 * notifyDataSetChanged recomputes columns, rows and page count from the stored screen size, every
 * live page sees the new layout and is then given the new column count and refreshed. Until
 * notifyDataSetChanged first runs, pageCount is 0, so getCount reports no pages. Pages made by
 * instantiateItem are tracked until destroyItem drops them.
 */
package com.quasarix.chocodile.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.quasarix.chocodile.model.ScreenSize;
import com.quasarix.chocodile.model.User;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.view.FriendGridView;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class FriendsPagesAdapter extends PagerAdapter {
    private Logger logger = Logger.getLogger("FriendsPagesAdapter");

    @Inject EventBus eventBus;
    @Inject Preferences preferences;
    /**
     * Pages the pager currently holds, kept so a layout change can reach each one.
     */
    private List<GridView> gridViews = new LinkedList<>();
    public AdapterParams params = new AdapterParams();
    private Context context;
    private View primaryView;

    /**
     * The context must be an InjectorActivity, since the cast throws otherwise; injection runs
     * first so preferences is set before any layout is computed.
     */
    public FriendsPagesAdapter(Context context, List<User> users) {
        ((InjectorActivity) context).inject(this);

        this.context = context;
        this.params.users = users;
    }

    public static class AdapterParams {
        public int columns;
        public int rows;
        public int perPage;
        public int pageCount;
        public ElementParams elementParams;
        private List<User> users;

        /**
         * Users must already be set. With width 1080 and height 840: columns = round(sqrt(10 *
         * 1080 / 840)) = round(3.59) = 4, rows = round(840 / 1080 * 4) = 3, cells are 270 by 280,
         * perPage is 12, and 25 users need ceil(25 / 11) = 3 pages.
         */
        public void computeLayout(float width, float height) {
            float ratio = 10f;
            columns = (int) Math.round(Math.sqrt(ratio * width / height));
            rows = Math.round(height / width * columns);
            elementParams = new ElementParams((int) (width / columns), (int) (height / rows));
            perPage = columns * rows;
            // One cell per page holds no user, so each page fits perPage - 1 users; at least one
            // page is reported even with no users.
            pageCount = Math.max(1, (int) Math.ceil((users.size()) / (perPage - 1f)));
        }

        public static class ElementParams {
            public int width;
            public int height;

            public ElementParams(int width, int height) {
                this.width = width;
                this.height = height;
            }
        }

        public static class PageHandler {
            private AdapterParams params;
            private int pageIndex;

            public PageHandler(AdapterParams params, int pageIndex) {
                this.params = params;
                this.pageIndex = pageIndex;
            }

            public User getUser(int position) {
                // the first cell of each page holds no user
                int userPosToFetch = (pageIndex * params.perPage) + position - pageIndex - 1;
                return userPosToFetch < params.users.size() ? params.users.get(userPosToFetch) : null;
            }

            public boolean hasUser(int position) {
                return getUser(position) != null;
            }

            public int getPageIndex() {
                return pageIndex;
            }

            /**
             * Returns the list held in params, the same one passed to the outer constructor.
             */
            public List<User> getUsers() {
                return params.users;
            }

            public int getColumns() {
                return params.columns;
            }

            public int getPerPage() {
                return params.perPage;
            }

            public AdapterParams getParams() {
                return params;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        logger.debug("notifyDataSetChanged");
        ScreenSize screenSize = preferences.getScreenSize();
        // The grid gets the screen height less the width. Layout is recomputed before super so
        // that getCount already returns the new page count when the pager reacts.
        params.computeLayout(screenSize.width, screenSize.height - screenSize.width);
        super.notifyDataSetChanged();
        for (GridView gridView : gridViews) {
            gridView.setNumColumns(params.columns);
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return params.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Kept for getPrimaryView; null until the pager first sets a primary item.
        primaryView = (View)object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FriendGridView gridView = new FriendGridView(this.context);
        gridViews.add(gridView);
        gridView.setNumColumns(params.columns);
        AdapterParams.PageHandler handler = new AdapterParams.PageHandler(params, position);
        FriendsGridViewAdapter adapter = new FriendsGridViewAdapter(this.context, gridView, handler);
        gridView.setAdapter(adapter);
        // The returned view is itself the page key, which is what isViewFromObject compares
        // against.
        container.addView(gridView, 0);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        gridViews.remove(o);
        container.removeView((View) o);
    }

    public View getPrimaryView() {
        return primaryView;
    }
}

/*
 * Matches the phone book against registered users. Once READ_CONTACTS is granted, loadContacts
 * reads every contact through AccountExecutor, sends their numbers in one request and fills the
 * list with the users returned. Permission can arrive by two routes: the immediate success
 * callback in initData, or a later visiableFragment call once the grant exists. The loaded flag
 * lets only the first route load.
 */
package com.solvevex.beehive.fargment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvevex.beehive.R;
import com.solvevex.beehive.adapter.AccountAdapter;
import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.base.BaseExecutor;
import com.solvevex.beehive.base.BaseFragment;
import com.solvevex.beehive.executor.AccountExecutor;
import com.solvevex.beehive.model.Account;
import com.solvevex.beehive.model.ContactsInfo;
import com.solvevex.beehive.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts tab "people you may know": the phone's contacts who are registered, each with a follow
 * button. Needs READ_CONTACTS.
 */
public class MaybeKnowFragment extends BaseFragment {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    /**
     * Request code that PermissionUtil sends with the permission prompt.
     */
    private static final int REQUEST_CONTACTS = 1;

    private int type;
    /**
     * Set once the contacts have been sent, so becoming visible again does not send them twice.
     */
    private boolean loaded;

    /**
     * Kept as a field because PermissionUtil.checkPermission takes the root view as well as the
     * activity.
     */
    private View view;
    private PullToRefreshListView refresh_listview;
    private RelativeLayout rl_empty;

    private List<Account.AccountBean> datas;
    private AccountAdapter adapter;
    private AccountExecutor executor;

    public static MaybeKnowFragment newInstance(int type) {
        MaybeKnowFragment fragment = new MaybeKnowFragment();
        Bundle args = new Bundle();
        args.putInt(Constant.TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_account_list, container, false);
        type = getArguments().getInt(Constant.TYPE);
        init(view);
        return view;
    }

    @Override
    public void initView(View view) {
        refresh_listview = view.findViewById(R.id.refresh_listview);
        // The whole address book comes in one reply, so there is nothing to page.
        refresh_listview.setMode(PullToRefreshBase.Mode.DISABLED);
        rl_empty = view.findViewById(R.id.rl_empty);
        executor = new AccountExecutor(activity);
        datas = new ArrayList<>();
        // The tab type goes to the adapter, as in FansFragment, so rows render for this tab.
        adapter = new AccountAdapter(activity, datas, type);
        adapter.bindExecutor(executor);
        refresh_listview.getRefreshableView().setAdapter(adapter);
    }

    /**
     * Asks for READ_CONTACTS. When it is already granted the contacts are sent at once; otherwise
     * the request's answer reaches the activity, and visiableFragment loads them once granted.
     */
    @Override
    public void initData() {
        PermissionUtil.checkPermission(activity, view, PERMISSIONS, REQUEST_CONTACTS,
                new PermissionUtil.permissionInterface() {
                    @Override
                    public void success() {
                        loadContacts();
                    }
                });
    }

    @Override
    public void visiableFragment() {
        super.visiableFragment();
        // Also runs when the activity resumes after the permission dialog.
        if (!loaded && PermissionUtil.findDeniedPermissions(activity, PERMISSIONS).isEmpty()) {
            loadContacts();
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void unRegistAll() {
    }

    /**
     * Sends the numbers of the phone's contacts and lists the registered ones.
     */
    private void loadContacts() {
        // Set before any other work, so a visibility event during the request cannot start a
        // second upload; nothing resets it, so this instance sends the phone book only once.
        loaded = true;
        List<ContactsInfo> contacts = executor.getPhoneContacts();
        // One number per ContactsInfo, in the same order; with no contacts the array is empty and
        // is still sent.
        String[] phones = new String[contacts.size()];
        for (int i = 0; i < phones.length; i++) {
            phones[i] = contacts.get(i).getPhoneNumber();
        }
        executor.getFriendsPhoneBook(phones, new BaseExecutor.CallbackListener() {
            @Override
            public void onSuccess(HttpData httpData) {
                List<Account.AccountBean> list = httpData.parseArray2(Account.AccountBean.class);
                // The reply replaces the list outright, since each load sends the whole phone
                // book.
                datas.clear();
                datas.addAll(list);
                adapter.notifyDataSetChanged();
                // The empty view follows isCorrect on the new list, so an empty reply shows it
                // over the cleared rows.
                if (isCorrect(list)) {
                    hide(rl_empty);
                } else {
                    show(rl_empty);
                }
            }

            // Only the HttpData success path is used; this callback and the one below do nothing.
            @Override
            public void onCallBack(String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}

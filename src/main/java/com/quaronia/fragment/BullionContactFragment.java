/*
 * Shows two groups of contact details (addresses, phone numbers, emails and fax numbers), each
 * kind in its own list. When the view is created it checks connectivity, starts a background SOAP
 * request for the data, and sets up eight vertical lists that start out empty. When the JSON reply
 * arrives on the main thread, it is parsed into ContactDetailsModel and the marquee text and
 * WhatsApp number are saved through SessionManager. Each list is then filled and its container
 * shown, or the container is hidden when that list is absent or empty. refreshData repeats the
 * request when online, and onDestroy releases the ButterKnife bindings.
 */
package com.quaronia.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quaronia.R;
import com.quaronia.adapter.ContactDetailsAdapter;
import com.quaronia.model.ContactDetailsModel;
import com.quaronia.session_manager.SessionManager;
import com.quaronia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class BullionContactFragment extends Fragment {

    private static final String TAG = BullionContactFragment.class.getSimpleName();

    /**
     * Containers for the first group's sections; onPostExecute shows or hides each one depending
     * on whether its list has data.
     */
    @BindView(R.id.llFax)
    LinearLayout llFax;
    @BindView(R.id.llFax2)
    LinearLayout llFax2;

    @BindView(R.id.llAddressView)
    LinearLayout llAddressView;
    @BindView(R.id.llEmailView)
    LinearLayout llEmailView;
    @BindView(R.id.llPhoneView)
    LinearLayout llPhoneView;

    /**
     * Containers for the second group, driven by the model fields whose names end in 1.
     */
    @BindView(R.id.llPhoneView2)
    LinearLayout llPhoneView2;
    @BindView(R.id.llEmailView2)
    LinearLayout llEmailView2;
    @BindView(R.id.llAddressView2)
    LinearLayout llAddressView2;

    /**
     * List views for each section; setAdapter gives each one a vertical layout manager and its own
     * adapter.
     */
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.rvFax)
    RecyclerView rvFax;
    @BindView(R.id.rvContactNum)
    RecyclerView rvContactNum;
    @BindView(R.id.rvEmail)
    RecyclerView rvEmail;
    @BindView(R.id.rvFax2)
    RecyclerView rvFax2;
    @BindView(R.id.rvEmail2)
    RecyclerView rvEmail2;
    @BindView(R.id.rvContactNum2)
    RecyclerView rvContactNum2;
    @BindView(R.id.rvAddress2)
    RecyclerView rvAddress2;

    /**
     * Returned by ButterKnife.bind and kept so onDestroy can clear the bound view fields.
     */
    private Unbinder unbinder;
    /**
     * One adapter per list view: the first group feeds the unnumbered views and the second feeds
     * the views ending in 2.
     */
    ContactDetailsAdapter addressAdapter, faxAdapter, contactNoAdapter, emailAdapter;
    ContactDetailsAdapter addressAdapter2, faxAdapter2, contactNoAdapter2, emailAdapter2;
    /**
     * Used as scratch space in setAdapter; afterwards it points to the last list created, the one
     * handed to emailAdapter2.
     */
    List<String> stringList;
    /**
     * Set in onAttach, so it is available before onCreateView uses it for the session, the
     * connectivity check, toasts and adapters.
     */
    private Context context;
    private SessionManager sessionManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_bullion_contact_with_recycleview, container, false);
        // Binding must come before setAdapter, which dereferences the RecyclerView fields.
        unbinder = ButterKnife.bind(this, view);
        sessionManager = new SessionManager(context);
        // When offline, a toast is shown and no request is made, but the lists are still set up,
        // empty.
        if (Utils.isOnline(context)) {
            getContactDetails();
        } else {
            Utils.displayToast(context, this.getString(R.string.internet_not_available));
        }
        // It is fine that this runs after the request starts: execute is called on the main
        // thread, and onPostExecute is posted back to that same thread, so it cannot run until
        // onCreateView has returned and every adapter exists.
        setAdapter();
        return view;
    }

    /**
     * Each block creates a new list before building its adapter, so no two adapters are given the
     * same list object. The third argument is true for the fax and phone adapters and false for
     * the address and email ones.
     */
    private void setAdapter() {
        stringList = new ArrayList<>();
        rvFax.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        faxAdapter = new ContactDetailsAdapter(context, stringList, true);
        rvFax.setAdapter(faxAdapter);

        //faxAdapter2
        stringList = new ArrayList<>();
        rvFax2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        faxAdapter2 = new ContactDetailsAdapter(context, stringList, true);
        rvFax2.setAdapter(faxAdapter2);

        //addressAdapter
        stringList = new ArrayList<>();
        rvAddress.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addressAdapter = new ContactDetailsAdapter(context, stringList, false);
        rvAddress.setAdapter(addressAdapter);

        //contactNoAdapter
        stringList = new ArrayList<>();
        rvContactNum.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        contactNoAdapter = new ContactDetailsAdapter(context, stringList,true);
        rvContactNum.setAdapter(contactNoAdapter);

        //emailAdapter
        stringList = new ArrayList<>();
        rvEmail.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        emailAdapter = new ContactDetailsAdapter(context, stringList, false);
        rvEmail.setAdapter(emailAdapter);

        //addressAdapter2
        stringList = new ArrayList<>();
        rvAddress2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addressAdapter2 = new ContactDetailsAdapter(context, stringList, false);
        rvAddress2.setAdapter(addressAdapter2);

        //contactNoAdapter2
        stringList = new ArrayList<>();
        rvContactNum2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        contactNoAdapter2 = new ContactDetailsAdapter(context, stringList,true);
        rvContactNum2.setAdapter(contactNoAdapter2);

        //emailAdapter2
        stringList = new ArrayList<>();
        rvEmail2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        emailAdapter2 = new ContactDetailsAdapter(context, stringList, false);
        rvEmail2.setAdapter(emailAdapter2);
    }


    /**
     * Fetches the contact details with a SOAP call off the main thread and applies them to the
     * views when it finishes; each call starts a new task.
     */
    private void getContactDetails() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Stays empty if the service call throws, and onPostExecute treats an empty reply
                // as nothing to show.
                String object = "";
                SoapObject soapObject = new SoapObject("http://tempuri.org/", "GetBooking_Contactdetail_mobile");
                Log.e(TAG, soapObject.toString());
                try {
                    // The same method name is used both for the SoapObject and as the second
                    // argument here.
                    object = Utils.loadServiceForBullion(soapObject, "GetBooking_Contactdetail_mobile");
                    Log.e(TAG, "Contact Details: " + object);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }
                return object;
            }

            @Override
            protected void onPostExecute(String object) {
                super.onPostExecute(object);
                // A null or empty reply leaves the views unchanged, so they keep whatever
                // visibility and data they already had.
                if (null != object) {
                    try {
                        if (!object.isEmpty()) {
                            Gson gson = new Gson();
                            // A malformed reply makes fromJson throw; the catch below swallows it,
                            // so no preference or view is touched.
                            ContactDetailsModel model = gson.fromJson(object, ContactDetailsModel.class);
                            // Saved before any list is handled, so these preferences are written
                            // even when every list is empty.
                            sessionManager.setPreference("marquee", model.getMarque());
                            sessionManager.setPreference("key_whatsapp_number",model.getWhatsapp());

                            // Each of the eight blocks follows the same rule: a non-null,
                            // non-empty list shows its container and is passed to its adapter;
                            // otherwise the container is set to GONE. For example, an empty fax
                            // array hides only llFax and leaves the other sections alone.
                            if (null != model.getAddressDetails() && model.getAddressDetails().size() > 0) {
                                llAddressView.setVisibility(View.VISIBLE);
                                addressAdapter.refreshData(model.getAddressDetails());
                            } else {
                                llAddressView.setVisibility(View.GONE);
                            }

                            if (null != model.getContactDetails() && model.getContactDetails().size() > 0) {
                                llPhoneView.setVisibility(View.VISIBLE);
                                contactNoAdapter.refreshData(model.getContactDetails());
                            } else {
                                llPhoneView.setVisibility(View.GONE);
                            }

                            if (null != model.getEmailDetails() && model.getEmailDetails().size() > 0) {
                                llEmailView.setVisibility(View.VISIBLE);
                                emailAdapter.refreshData(model.getEmailDetails());
                            } else {
                                llEmailView.setVisibility(View.GONE);
                            }

                            if (null != model.getFax() && model.getFax().size() > 0) {
                                llFax.setVisibility(View.VISIBLE);
                                faxAdapter.refreshData(model.getFax());
                            } else {
                                llFax.setVisibility(View.GONE);
                            }

                            // The model fields ending in 1 feed the second group of containers and
                            // adapters, whose names end in 2.
                            if (null != model.getAddressDetails1() && model.getAddressDetails1().size() > 0) {
                                llAddressView2.setVisibility(View.VISIBLE);
                                addressAdapter2.refreshData(model.getAddressDetails1());
                            } else {
                                llAddressView2.setVisibility(View.GONE);
                            }

                            if (null != model.getContactDetails1() && model.getContactDetails1().size() > 0) {
                                llPhoneView2.setVisibility(View.VISIBLE);
                                contactNoAdapter2.refreshData(model.getContactDetails1());
                            } else {
                                llPhoneView2.setVisibility(View.GONE);
                            }

                            if (null != model.getEmailDetails1() && model.getEmailDetails1().size() > 0) {
                                llEmailView2.setVisibility(View.VISIBLE);
                                emailAdapter2.refreshData(model.getEmailDetails1());
                            } else {
                                llEmailView2.setVisibility(View.GONE);
                            }
                            if (null != model.getFax1() && model.getFax1().size() > 0) {
                                llFax2.setVisibility(View.VISIBLE);
                                faxAdapter2.refreshData(model.getFax1());
                            } else {
                                llFax2.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Reloads the contact data when online; when offline it does nothing, and unlike onCreateView
     * it shows no toast.
     */
    public void refreshData(){
        if(Utils.isOnline(context)) {
            getContactDetails();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try because unbind throws IllegalStateException when the bindings are
            // already cleared, and unbinder is null if onCreateView never ran.
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows a debug screen that lists device status rows followed by the campaigns fetched for an
 * editor key, all in one RecyclerView. The fragment reads the key and a notifications flag from
 * its arguments in onCreateView. onResume then either starts a network load or builds the adapter
 * from the campaigns already held. The campaign list and key are static, so they outlast one
 * fragment instance and are reused while the key stays the same. SectionsAdapter fixes the view
 * type of each position, CampaignListAdapter binds each type, and taps reach the host activity
 * through OnCampaignSelectedListener, which onAttach requires.
 */
package com.valrorio.meridian.internal.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valrorio.meridian.R;
import com.valrorio.meridian.campaigns.Campaign;
import com.valrorio.meridian.campaigns.CampaignsService;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.analytics.MeridianAnalytics;
import com.valrorio.meridian.internal.util.Dev;
import com.valrorio.meridian.log.CampaignLogAdapter;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.requests.CampaignInfoRequest;
import com.valrorio.meridian.requests.MeridianJSONRequest;
import com.valrorio.meridian.requests.MeridianRequest;
import com.valrorio.meridian.views.RippleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignListFragment extends Fragment {

    /**
     * Argument keys read in onCreateView: the serialized EditorKey under EDITOR_KEY and a boolean
     * under NOTIFICATIONS_ACTIVE, which defaults to false when absent.
     */
    public static final String EDITOR_KEY = "EDITOR_KEY";
    public static final String NOTIFICATIONS_ACTIVE = "NOTIFICATIONS_ACTIVE";

    private static final MeridianLogger logger = MeridianLogger.forTag("CampaignList")
                                                               .andFeature(MeridianLogger.Feature.CAMPAIGNS);

    /**
     * Kept so that a new load can cancel the previous request before this field is overwritten,
     * leaving at most one tracked load.
     */
    MeridianJSONRequest campaignRequest;

    /**
     * Only the error listener sets this, and onComplete reads it to choose between building the
     * list and showing the error dialog. It is reset at the start of each load.
     */
    private boolean loadFailed;

    /**
     * Comes only from the arguments and is shown as the detail of the notifications row; nothing
     * here checks it against the system.
     */
    private boolean notificationsActive;

    /**
     * Static, so the key and the loaded campaigns are shared by every instance of this fragment
     * and survive it being recreated. onResume reuses a non-empty list instead of reloading.
     */
    private static EditorKey editorKey;
    private static List<Campaign> campaigns = new ArrayList<>();

    RecyclerView recyclerView;
    SectionsAdapter adapter;

    // Private methods

    private void loadCampaigns() {
        if (campaignRequest != null) {
            campaignRequest.cancel();
        }
        loadFailed = false;
        // Starts each load from an empty list, and parsed campaigns are appended to it as
        // responses arrive.
        campaigns = new ArrayList<>();
        campaignRequest = new CampaignInfoRequest.Builder()
                .setAppKey(editorKey)
                .setListener(new MeridianRequest.PageListener() {
                    @Override
                    public void onResponse(Object response) {
                        parseCampaigns((JSONObject) response);
                    }

                    public void parseCampaigns(JSONObject response) {
                        // Only the results array is read, so a response without it adds nothing.
                        // An entry that fails to parse is logged and skipped without stopping the
                        // loop: five entries with one malformed give four campaigns.
                        JSONArray arr = response.optJSONArray("results");
                        if (arr != null) {
                            for (int i = 0; i < arr.length(); i++) {
                                try {
                                    campaigns.add(Campaign.fromJSON(arr.getJSONObject(i)));
                                } catch (JSONException e) {
                                    logger.d("(Error parsing JSON) %s", e.toString());
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The dialog appears only if onError ran before completion. The isAdded
                        // check guards getActivity and getString, which need an attached fragment.
                        if (!loadFailed) {
                            setupAdapter();
                        } else if (CampaignListFragment.this.isAdded()) {
                            new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.mr_error_title))
                                .setMessage(getString(R.string.mr_error_loading_campaigns))
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.mr_ok, null)
                                .show();
                        }
                        // Runs on both success and failure, so the screen is recorded either way.
                        MeridianAnalytics.screen("campaignList");
                    }
                }).setErrorListener(new MeridianRequest.ErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        loadFailed = true;
                        logger.e("Error retrieving the list of campaigns", t);
                    }
                }).build();
        campaignRequest.sendRequest();
    }

    /**
     * Replaces the adapter instead of notifying the old one, so RecyclerView rebinds every row
     * against the current static campaigns list.
     */
    private void setupAdapter() {
        adapter = new CampaignListAdapter();
        recyclerView.setAdapter(adapter);
    }

    // Fragment lifecycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts to OnCampaignSelectedListener in onResume and openCampaign rely on this check.
        // A host that does not implement the interface fails here at attach time rather than later
        // on a tap.
        if (!(context instanceof Activity)) {
            throw new ClassCastException(" calling activity must implement OnCampaignSelectedListener");
        }
        Activity activity = (Activity) context;
        if (!(activity instanceof OnCampaignSelectedListener)) {
            throw new ClassCastException(activity.toString() + " must implement OnCampaignSelectedListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mr_debug_list_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.mr_dlf_sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An adapter is set at once so the fixed device rows appear while campaigns load; onResume
        // or onComplete replaces it later.
        adapter = new CampaignListAdapter();
        recyclerView.setAdapter(adapter);

        if (getArguments() != null) {
            EditorKey newEditorKey = (EditorKey) getArguments().getSerializable(EDITOR_KEY);
            // Keys are compared by id. A stored key with id A and a new key with id B discard the
            // held campaigns, so onResume fetches them again for B. A missing argument leaves
            // editorKey null after the assignment below.
            if (editorKey != null && newEditorKey != null && !editorKey.getId().equals(newEditorKey.getId())) {
                // If there's a new key that is different than before, erase old campaigns.
                campaigns = null;
            }
            editorKey = newEditorKey;

            notificationsActive = getArguments().getBoolean(NOTIFICATIONS_ACTIVE, false);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((OnCampaignSelectedListener) getActivity()).onTitleChanged("Campaigns");
            // A load runs only when a key is known and no campaigns are held. Otherwise the cached
            // list is shown, so returning with the same key does not refetch.
            if (editorKey != null && (campaigns == null || campaigns.size() == 0)) {
                loadCampaigns();
            } else {
                setupAdapter();
            }
        }
    }

    public class CampaignListAdapter extends SectionsAdapter<SectionsAdapter.BaseViewHolder> {
        /**
         * Captured from the parent in onCreateViewHolder and used by the status rows for system
         * services. It is set before any bind because RecyclerView creates a holder before binding
         * it.
         */
        Context context;

        @NonNull
        @Override
        public SectionsAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            context = parent.getContext();
            SectionsAdapter.BaseViewHolder holder;
            // View type 0 is a section header; every other type uses the ripple item layout and
            // ItemViewHolder.
            if (viewType == 0) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mr_list_section_header, parent, false);
                holder = new HeaderViewHolder(v);
            } else {
                RippleView v = (RippleView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mr_debug_list_item_fragment, parent, false);
                holder = new ItemViewHolder(v);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final SectionsAdapter.BaseViewHolder holder, int position) {
            // The base call makes the header separator visible, so it must run before the
            // type-specific binding below.
            super.onBindViewHolder(holder, position);
            if (getItemViewType(position) == 0) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.headerText.setText(sectionTitle(position));
            } else if (getItemViewType(position) == 2) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.title.setText(R.string.mr_debug_mode_clear_timeouts);
                // Monitoring is stopped before the reset and restarted on both the success and the
                // error path, so a failed reset does not leave monitoring off. Both paths report
                // the outcome with a short toast.
                itemHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CampaignsService.stopMonitoring(view.getContext(), true);
                        CampaignsService.resetAllCampaigns(view.getContext(), editorKey,
                                new MeridianRequest.Listener<Void>() {
                                    public void onTimeoutsCleared(Void o) {
                                        Toast.makeText(view.getContext(), R.string.mr_debug_mode_timeouts_cleared, Toast.LENGTH_SHORT).show();
                                        CampaignsService.startMonitoring(view.getContext(), editorKey);
                                    }

                                    @Override
                                    public void onResponse(Void o) {
                                        onTimeoutsCleared(o);
                                    }
                                }, new MeridianRequest.ErrorListener() {
                                    @Override
                                    public void onError(Throwable error) {
                                        Toast.makeText(view.getContext(), R.string.mr_debug_mode_timeouts_failed, Toast.LENGTH_SHORT).show();
                                        CampaignsService.startMonitoring(view.getContext(), editorKey);
                                    }
                                });
                    }
                });
            } else if (getItemViewType(position) == 3) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.title.setText(R.string.mr_debug_mode_internet);
                // A missing ConnectivityManager and the lack of an active network both read as not
                // connected.
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isConnected();
                    if (isConnected) {
                        itemHolder.detail.setText(R.string.mr_debug_mode_connected);
                    } else {
                        itemHolder.detail.setText(R.string.mr_debug_mode_not_connected);
                    }
                } else {
                    itemHolder.detail.setText(R.string.mr_debug_mode_not_connected);
                }
            } else if (getItemViewType(position) == 4) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.title.setText(R.string.mr_debug_mode_bluetooth);
                if (Dev.isBluetoothEnabled(context)) {
                    itemHolder.detail.setText(R.string.mr_debug_mode_on);
                } else {
                    itemHolder.detail.setText(R.string.mr_debug_mode_off);
                }
            } else if (getItemViewType(position) == 5) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.title.setText(R.string.mr_debug_mode_location);
                if (!Dev.isLocationEnabled(context)) {
                    itemHolder.detail.setText(R.string.mr_debug_mode_disabled);
                } else {
                    itemHolder.detail.setText(R.string.mr_debug_mode_enabled);
                }
            } else if (getItemViewType(position) == 6) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.title.setText(R.string.mr_debug_mode_notifications);
                if (!notificationsActive) {
                    itemHolder.detail.setText(R.string.mr_debug_mode_disabled);
                } else {
                    itemHolder.detail.setText(R.string.mr_debug_mode_enabled);
                }
            } else {
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Campaign rows start at adapter position 7, so position 9 maps to
                // campaigns.get(2).
                final Campaign campaign = campaigns.get(itemHolder.getAdapterPosition() - 7);
                itemHolder.title.setText(campaign.getTitle());
                if (!campaign.isActive()) {
                    // Inactive campaigns get a translucent tint with alpha 50 of 255. Active ones
                    // are set back to white, so a recycled row does not keep the tint.
                    itemHolder.container.setBackgroundColor(Color.argb(50, 253, 78, 30));
                } else if (getContext() != null) {
                    itemHolder.container.setBackgroundColor(
                            ContextCompat.getColor(getContext(), R.color.mr_white));
                }
                // The detail text comes from the shared log adapter, looked up by the campaign's
                // key id.
                itemHolder.detail.setText(
                        CampaignLogAdapter.getShared()
                                          .getLastTriggeredStringForCampaign(
                                                  campaign.getKey().getId()));
                itemHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the row is tapped, not when it was bound, so
                        // the row's current place in the adapter is used.
                        openCampaign(itemHolder.getAdapterPosition());
                    }
                });
            }
        }

        class ItemViewHolder extends SectionsAdapter.BaseViewHolder {
            RippleView container;
            TextView title;
            TextView detail;

            /**
             * The item layout must contain both text views by these ids; their colors are set once
             * here rather than on each bind.
             */
            ItemViewHolder(RippleView itemView) {
                super(itemView);
                container = itemView;
                title = (TextView) itemView.findViewById(R.id.mr_cl_section_name);
                title.setTextColor(getResources().getColor(R.color.mr_color_secondary));
                detail = (TextView) itemView.findViewById(R.id.mr_cl_section_detail);
                detail.setTextColor(getResources().getColor(R.color.mr_color_secondary));
            }
        }
    }

    /**
     * The host activity must implement this: it receives the id of a tapped campaign and the title
     * to show for this screen.
     */
    public interface OnCampaignSelectedListener {
        void onCampaignSelected(String campaignId);

        void onTitleChanged(String title);
    }

    public abstract class SectionsAdapter<T extends RecyclerView.ViewHolder> extends
            RecyclerView.Adapter<T> {
        @Override
        public int getItemViewType(int position) {
            // Fixed layout: position 0 is the clear-timeouts row (type 2) and 1 the Device header
            // (type 0). Positions 2 to 5 are the internet, Bluetooth, location and notifications
            // rows (types 3 to 6), and 6 is the Campaigns header (type 0). Every later position is
            // a campaign (type 1).
            switch (position) {
                case 0:
                    return 2;
                case 1:
                    return 0;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                case 5:
                    return 6;
                case 6:
                    return 0;
                default:
                    return 1;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull T holder, int position) {
            if (getItemViewType(position) == 0) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.separator.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Subtracts the seven fixed rows from an adapter position, so it is only meaningful for
         * campaign rows. It does nothing once the fragment has no activity.
         */
        void openCampaign(int position) {
            if (getActivity() != null) {
                ((OnCampaignSelectedListener) getActivity()).onCampaignSelected(
                        campaigns.get(position - 7)
                                            .getKey
                                                    ().getId
                                                             ());
            }
        }

        /**
         * Called only for header rows: position 1 gets Device, and the other header at position 6
         * falls through to Campaigns.
         */
        String sectionTitle(int position) {
            if (position == 1) {
                return "Device";
            }
            return "Campaigns";
        }

        /**
         * The seven fixed rows always show, so an empty campaign list still gives seven items.
         */
        @Override
        public int getItemCount() {
            // Positions 0-6 hold the device rows and section headers; campaigns start at position 7.
            return campaigns.size() + 7;
        }

        /**
         * Headers share view type 0 with no per-header layout; only the text set by sectionTitle
         * tells them apart.
         */
        class HeaderViewHolder extends BaseViewHolder {
            TextView headerText;
            View separator;

            HeaderViewHolder(View itemView) {
                super(itemView);
                headerText = (TextView) itemView.findViewById(R.id.mr_section_header);
                headerText.setTextColor(getResources().getColor(R.color.mr_color_primary));
                separator = itemView.findViewById(R.id.mr_section_separator);
            }
        }

        private class BaseViewHolder extends RecyclerView.ViewHolder {
            BaseViewHolder(View itemView) {
                super(itemView);
            }
        }

    }
}

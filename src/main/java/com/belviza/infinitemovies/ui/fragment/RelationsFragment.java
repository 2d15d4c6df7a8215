/*
 * Shows a grid of albums related to the one named by the src, cid and aid arguments and, on a tap,
 * replaces the hosting activity with the detail screen of the chosen album. onCreate builds the
 * load layout and a SearchRequest from those arguments and registers the fragment as its listener;
 * onCreateView finds the grid and starts the request. The request callbacks drive the load layout:
 * loading on onPreRequest, an error view on failure, and the filled grid on success.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.RelationsPosterAdapter;
import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.AlbumList;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.request.SearchRequest;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.view.PublicLoadLayout;
import com.letv.http.model.ApiResponse;

public class RelationsFragment extends Fragment implements AdapterView.OnItemClickListener, RequestListener {

    /**
     * Argument keys; onCreate reads all three straight from getArguments, so the fragment needs an
     * arguments Bundle set before it is created.
     */
    public static final String SRC_ARG = "src";
    public static final String CID_ARG = "cid";
    public static final String AID_ARG = "aid";
    private String albumId;
    private PublicLoadLayout  loadLayout;
    private SearchRequest relationsLoader;
    private GridView relationsGrid;
    private AlbumList relations;
    
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole view tree is built here in onCreate; onCreateView only finds the grid in it
        // and returns it.
        loadLayout = ScreenUtils.createLoadLayout(getActivity(), R.layout.relations_layout);
        loadLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        loadLayout.setBackgroundResource(R.color.transparent);
        relationsLoader  = new SearchRequest(getActivity());
        String src = getArguments().getString(SRC_ARG);
        String cid = getArguments().getString(CID_ARG);
        String aid = getArguments().getString(AID_ARG);
        // The order passed to setParams is src, aid, cid, not the order the arguments were read
        // in.
        relationsLoader.setParams(src, aid, cid);
        relationsLoader.setListener(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        relationsGrid = (GridView) loadLayout.findViewById(R.id.relations_grid);
        // The request starts only after the grid is found, because the success callback sets the
        // grid's adapter.
        relationsLoader.start();
        
        return loadLayout;
    }

    @Override
    public boolean onRequestFailed() {
        // On failure only the error view is shown; the grid keeps no adapter.
        loadLayout.showError(false, false);
        return false;
    }

    @Override
    public void onRequestSuccess(int status, ApiResponse response) {
        showRelations(status, (AlbumList)response);
    }
    
    public void showRelations(int status, AlbumList relations){
        // Kept so onItemClick can read the tapped album by position; a new adapter is built for
        // each result.
        this.relations  = relations;
        RelationsPosterAdapter adapter = new RelationsPosterAdapter(getActivity(),relations);
        relationsGrid.setAdapter(adapter);
        relationsGrid.setOnItemClickListener(this);
        loadLayout.finishLoading();
    }

    @Override
    public void onPreRequest() {
        loadLayout.showLoading(false);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Each field of the tapped album is copied into a new AlbumData with null replaced by an
        // empty string, so the detail screen receives no null strings.
        String aid = relations.get(position).getAid();
        String vt = relations.get(position).getVt();
        String albumName = relations.get(position).getName();
        String src = relations.get(position).getSrc();
        Bundle bundle = new Bundle();
        AlbumData albumData = new AlbumData();
        albumData.setVt(vt == null ? "" : vt);
        albumData.setAid(aid == null ? "" : aid);
        albumData.setName(albumName == null ? "" : albumName);
        albumData.setSrc(src == null ? "" : src);
        bundle.putSerializable("album_data", albumData);
        Intent in = new Intent(getActivity(), VideoDetailActivity.class);
        LogUtil.e(" ", "getActivity " + getActivity());
        // CLEAR_TOP together with finishing the current activity before starting the detail screen
        // keeps the relations screen from staying behind the new detail screen.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.putExtras(bundle);
        getActivity().finish();
        startActivity(in);
    }
}

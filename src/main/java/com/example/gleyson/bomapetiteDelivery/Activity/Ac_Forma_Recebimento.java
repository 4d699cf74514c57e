/*
 * Shows the saved payment methods in a window sized to part of the screen and returns the one the
 * user picks to the calling screen. A runnable posted in onCreate loads the rows with
 * Ac_Sql_FormaRecebimento.buscaTodos. The rows go into forma_recebimentoList, and a new adapter is
 * built over them. A swipe-down reloads them the same way through onRefresh and ChamaRefresh_Area.
 * Tapping a row returns its id and description with RESULT_OK. The back arrow and the Back key
 * return RESULT_OK with no extras, and the caption closes the screen without setting a result.
 */
package com.example.gleyson.bomapetiteDelivery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gleyson.bomapetiteDelivery.Activity.BaseAdapter.Ad_Bas_Forma_Recebimento;
import com.example.gleyson.bomapetiteDelivery.Activity.DAO.Ac_Dao_Forma_Recebimento;
import com.example.gleyson.bomapetiteDelivery.Activity.SQLite.Ac_Sql_FormaRecebimento;
import com.example.gleyson.bomapetiteDelivery.R;

import java.util.ArrayList;
import java.util.List;

public class Ac_Forma_Recebimento extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    private ListView listView;
    private Ad_Bas_Forma_Recebimento adapter;
    /**
     * Backs the adapter and is indexed by the tapped position. Each load replaces both this list
     * and the adapter, so a row position always points into the list the adapter is showing.
     */
    private List<Ac_Dao_Forma_Recebimento> forma_recebimentoList;
    public SwipeRefreshLayout swipeRefreshLayout;
    Toolbar mToolbarBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.la_forma_recebimento);

        // Sizes the window from the display metrics. For example, a 1080x1920 screen gives 972 by
        // 1344 pixels, and the int cast drops any fraction.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        getWindow().setLayout((int) (width * .9), (int) (height * .7));





        listView = (ListView) findViewById(R.id.listView);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);


        // Starts with an empty list so the ListView has an adapter before the posted load fills
        // it.
        forma_recebimentoList = new ArrayList<>();
        adapter = new Ad_Bas_Forma_Recebimento(this, forma_recebimentoList);

        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        /**
         * Showing Swipe Refresh animation on activity create
         * As animation won't start on onCreate, post runnable is used
         */
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        Ac_Sql_FormaRecebimento bd = new Ac_Sql_FormaRecebimento(Ac_Forma_Recebimento.this);

                        // On an empty result the toast is shown and finish is called. The lines
                        // below still run, because finish only asks for the activity to close.
                        forma_recebimentoList = bd.buscaTodos();
                        if (forma_recebimentoList.isEmpty()) {
                            Toast.makeText(Ac_Forma_Recebimento.this, "Nenhuma forma de pagamento encontrada!", Toast.LENGTH_LONG).show();
                            finish();
                        }
                        // Builds a new adapter over the loaded list instead of updating the old
                        // one, which still wraps the empty list from onCreate.
                        adapter = new Ad_Bas_Forma_Recebimento(Ac_Forma_Recebimento.this, forma_recebimentoList);
                        listView.setAdapter(adapter);
                        swipeRefreshLayout.setOnRefreshListener(Ac_Forma_Recebimento.this);
                        swipeRefreshLayout.setRefreshing(false);


                    }
                }
        );


        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });


        // Replaces the default action bar content with the shared toolbar layout.
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        View mActionBarView = getLayoutInflater().inflate(R.layout.to_toolbar_geral, null);
        ab.setCustomView(mActionBarView);
        // setDisplayOptions sets all flags at once, so only the custom-view flag stays set and the
        // home and title flags above are cleared.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Toolbar parent = (Toolbar) mActionBarView.getParent();
        // The custom view's parent is the Toolbar. Zero insets let the layout reach both edges.
        parent.setContentInsetsAbsolute(0, 0);

        // The shared toolbar layout has drawer, search and filter controls. This screen hides them
        // and leaves only the back arrow and a caption reading "Voltar".
        final ImageView Drawer = (ImageView) findViewById(R.id.im_Drawer);
        Drawer.setVisibility(ImageView.GONE);

        final ImageView btnArrowLeft = (ImageView) findViewById(R.id.im_ArrowLeft);
        btnArrowLeft.setVisibility(ImageView.VISIBLE);

        final ImageView Search_Area = (ImageView) findViewById(R.id.im_Search);
        Search_Area.setVisibility(ImageView.GONE);

        final ImageView FilterCancel = (ImageView) findViewById(R.id.im_FilterCancel);
        FilterCancel.setVisibility(ImageView.GONE);

        final ImageView Filter = (ImageView) findViewById(R.id.im_filter);
        Filter.setVisibility(ImageView.GONE);


        final EditText Ed_Search = (EditText) findViewById(R.id.ed_Search);
        Ed_Search.setVisibility(EditText.GONE);

        final TextView tx_Caption = (TextView) findViewById(R.id.tx_Caption);
        tx_Caption.setVisibility(TextView.VISIBLE);
        tx_Caption.setText("Voltar");


        btnArrowLeft.setOnClickListener(
                new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result is RESULT_OK with no extras, so the caller gets no Foc_id or
                        // Descricao this way.
                        Intent result = new Intent();
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }
        );


        tx_Caption.setOnClickListener(
                new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No setResult here, so the caller receives the default RESULT_CANCELED.
                        finish();
                    }
                }
        );

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override

            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Returns the tapped row as two string extras. Foc_id is the numeric id turned
                // into text, and Descricao is the row's description, both with RESULT_OK.
                Intent result = new Intent();
                result.putExtra("Foc_id", String.valueOf(forma_recebimentoList.get(position).getId_foc()));
                result.putExtra("Descricao", forma_recebimentoList.get(position).getDescricao());

                setResult(RESULT_OK, result);
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        // Back falls through to the default handling. Home is reported as unhandled. Both finish
        // with RESULT_OK and no extras.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            Ac_Forma_Recebimento.this.finish();
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            Ac_Forma_Recebimento.this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, evt);
    }


    @Override

    public void onResume() {
        super.onResume();
    }


    /**
     * Reloads in the same way as the first load, but with no empty check. An empty result just
     * shows an empty list and keeps the screen open.
     */
    private void ChamaRefresh_Area() {
        swipeRefreshLayout.setRefreshing(true);
        Ac_Sql_FormaRecebimento bd = new Ac_Sql_FormaRecebimento(this);
        forma_recebimentoList = bd.buscaTodos();
        adapter = new Ad_Bas_Forma_Recebimento(this, forma_recebimentoList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    public void onRefresh() {

        // The Handler is created on the main thread, so the reload runs there just after onRefresh
        // returns, and the database query runs on the main thread as well.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ChamaRefresh_Area();
            }
        });

    }

}

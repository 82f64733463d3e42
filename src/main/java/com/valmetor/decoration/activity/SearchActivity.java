/*
 * Looks up companies by a typed keyword and lets the user pick one. Typing in the search box
 * schedules a delayed call through the Retrofit-built SearchApi. The callback copies the returned
 * items into companyItems, which CompanyAdapter shows as names in the list. Tapping a row closes
 * the screen and posts a SearchResultEvent on EventBus carrying that item's id. A keyword passed
 * in the launching intent under "key" is searched at once, and the Handler holds the one pending
 * delayed search, emptied on each keystroke and on destroy.
 */
package com.valmetor.decoration.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.http.ApiCallback;
import com.base.http.ApiResponse;
import com.base.http.RemoteApi;
import com.base.http.RetrofitHelper;
import com.base.utils.StatusBarHelper;
import com.base.utils.ToastUtils2;
import com.domain.api.SearchApi;
import com.domain.model.IdentifyCompanySearchRes;
import com.valmetor.decoration.R;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.entity.CompanyResponse;
import com.valmetor.decoration.event.Event;
import com.valmetor.decoration.util.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends KActivity implements View.OnClickListener{
    private TextView cancelView;
    private ListView listView;
    private EditText searchInput;
    private ImageView clearButton;
    private CompanyAdapter adapter;
    /**
     * Main-thread handler used only to delay searches; removeCallbacksAndMessages(null) on it
     * cancels whatever search is waiting.
     */
    private Handler handler = new Handler();

    /**
     * Backing list shared by the adapter and the item click listener; row positions index straight
     * into it, so it must change only together with notifyDataSetChanged.
     */
    private List<CompanyResponse.CompanyItem> companyItems = new ArrayList<CompanyResponse.CompanyItem>();
    private SearchApi apiService;
    private LayoutInflater inflater;
    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        StatusBarHelper.Companion.setTransparentStatusBar(this);
        StatusBarHelper.Companion.setLightStatusBar(this,true);
        initViews();
        initInflater();
    }

    private void initViews(){
        // The service is created before the intent check below because searchCompany uses it at
        // once when a key was passed.
        apiService = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).getRetrofit().create(SearchApi.class);
        searchInput = findViewById(R.id.search_content);
        cancelView = findViewById(R.id.cancel);
        listView = findViewById(R.id.listView);
        clearButton = findViewById(R.id.del);

        adapter = new CompanyAdapter();
        listView.setAdapter(adapter);

        Intent intent = getIntent();
        String key = intent.getStringExtra("key");
        // A missing or empty key leaves the box blank and the list empty until the user types;
        // setSelection puts the cursor after the prefilled text.
        if(!TextUtils.isEmpty(key)){
            searchInput.setText(key);
            searchInput.setSelection(key.length());
            searchCompany(key);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        cancelView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null && s.length() > 0){
                    clearButton.setVisibility(View.VISIBLE);
                    // Each non-empty change first cancels the pending search, so only the last
                    // text typed within 500 ms is sent: typing "ab" then "abc" 200 ms later drops
                    // the "ab" search and queries "abc" 500 ms after the last keystroke. A single
                    // character cancels without scheduling anything.
                    handler.removeCallbacksAndMessages(null);
                    // The text is copied into a final String because the Editable behind s can
                    // change before the delayed Runnable runs.
                    final String query = s.toString();
                    // 输入至少两个字符时延迟搜索
                    if(query.length() >= 2){
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchCompany(query);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped item's id from companyItems, whose positions match the adapter
                // rows; the event is meant for listeners outside this closing screen.
                finish();
                EventBus.getDefault().post(new Event.SearchResultEvent(companyItems.get(position).id));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                finish();
                break;
            case R.id.del:
                // Clearing the text fires onTextChanged with an empty string, which schedules no
                // search.
                searchInput.setText("");
                break;
            default:
                break;
        }
    }

    private void initInflater(){
        inflater = LayoutInflater.from(this);
    }

    private void searchCompany(String key){
        // Results can arrive after the user has left, so every UI change below is guarded by
        // ActivityUtils.isAlive.
        apiService.search(key).enqueue(new ApiCallback() {
            @Override
            protected void onSpecial(Object data) {
                handleSpecial((ApiResponse<IdentifyCompanySearchRes>)data);
            }

            @Override
            protected void onSuccess(Object data) {
                handleResponse((ApiResponse<IdentifyCompanySearchRes>)data);
            }

            @Override
            protected void onFail(String error) {
                if(ActivityUtils.isAlive(SearchActivity.this)){
                    ToastUtils2.show(getApplicationContext(),error);
                }
            }

            // A missing model or result shows the search error toast. A result with null or empty
            // items leaves the previous list on screen; otherwise the list is replaced wholesale
            // and the adapter refreshed.
            protected void handleResponse(ApiResponse<IdentifyCompanySearchRes> response){
                if(ActivityUtils.isAlive(SearchActivity.this)){
                    if(response.getModelData() != null){
                        if(response.getModelData().getResult() != null){
                            CompanyResponse companyResponse = response.getModelData().getResult();
                            if(companyResponse.items != null && companyResponse.items.size() > 0){
                                companyItems.clear();
                                companyItems.addAll(companyResponse.items);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            ToastUtils2.show(SearchActivity.this,R.string.error_search);
                        }
                    }else{
                        ToastUtils2.show(SearchActivity.this,R.string.error_search);
                    }
                }
            }

            protected void handleSpecial(ApiResponse<IdentifyCompanySearchRes> response){
            }
        });
    }

    class CompanyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return companyItems == null ? 0 : companyItems.size();
        }

        @Override
        public Object getItem(int position) {
            return companyItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(convertView == null){
                viewHolder = new ViewHolder();
                // Rows are inflated with a null parent, and ViewHolder keeps the name TextView in
                // the view's tag so recycled rows skip findViewById.
                convertView = inflater.inflate(R.layout.item_chose_company, null);
                viewHolder.nameText = convertView.findViewById(R.id.company_name);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(companyItems.get(position).name);
            return convertView;
        }

    }

    class ViewHolder{
        TextView nameText;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any delayed search so it cannot start a request after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return "搜索";
    }
}

/*
 * Shows a popup where the shopper picks one label for each spec category and a quantity for a
 * product, then either starts an immediate purchase or adds the item to the cart. The constructor
 * inflates the views and dims the host window, and loadSpecs then requests the spec categories.
 * When that reply succeeds, it seeds selectedSpecs with the first label of each category and calls
 * loadPrice and updateSelectedText. Each later pick in ShoppingSelectView rewrites the matching
 * entry and repeats those two calls. The quantity field feeds the quantity string, which confirm
 * checks before goToSubmitOrder or addToCart reads it.
 */
package com.garnoren.huyingmall.PopupWindows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.prefs.PreferenceUtils;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Activity.SubmitOrderActivity;
import com.garnoren.huyingmall.Model.GoodsDetailModel;
import com.garnoren.huyingmall.Model.GoodsDetailSelcetModel;
import com.garnoren.huyingmall.Model.GoodsSelecetPrice;
import com.garnoren.huyingmall.Model.ShoppingCarGoodsListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.View.shoppingselect.OnSelectedListener;
import com.garnoren.huyingmall.View.shoppingselect.ShoppingSelectView;
import com.garnoren.huyingmall.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择商品詳情的顏色
 */
public class ColorSelectPopup extends PopupWindow implements View.OnClickListener{
    private View popupView;
    private TextView confirmText, selectedText, goodsPrice, agoPriceText, stockText;
    private ImageView goodsImage;
    public EditText countEdit;
    /**
     * Trimmed copy of the quantity text as last typed, set to empty when the field is blank; the
     * confirm and order paths read this string, not the EditText.
     */
    private String quantity = "1";

    private Activity activity;
    private Context context;
    private String goodsId;
    /**
     * Product detail rows passed in; only element 0 is read, for the id, name and fallback image.
     */
    private List<GoodsDetailModel.DataBean> goodsList;
    private List<GoodsDetailSelcetModel.DataBean> selectList;
    /**
     * Price reply for the current spec combination; only element 0 is read, and it stays null
     * until the first loadPrice reply arrives.
     */
    private List<GoodsSelecetPrice.DataBean> priceList;

    /**
     * Built by updateSelectedText and handed to selectListener after a successful cart add.
     */
    private String selectedLabel = "";
    private ShoppingSelectView selectView;
    /**
     * isNowBuy chooses the confirm path (order screen or cart); isLive chooses qdtype 1 or 0 in
     * the cart request.
     */
    private boolean isNowBuy,isLive;
    public ColorSelectListener selectListener;
    /**
     * countText and count are set from the field at init and by the plus and minus buttons; the
     * order paths use quantity instead.
     */
    public String countText = "1";
    public int count = 1;

    /**
     * Insertion-ordered map from spec category to chosen label, created by loadSpecs in reply
     * order; that order fixes the label order in mGuige and selectedLabel.
     */
    public Map<String, String> selectedSpecs;
    /**
     * Chosen labels joined with "≏" in map order, rebuilt on every loadPrice call and sent as
     * guige_info in the price, cart and order requests.
     */
    private String mGuige;

    public interface ColorSelectListener {
        void onSelected(String label);
    }

    /**
     * Builds the popup at once, which also starts the spec request, so goodsId and goodsList are
     * assigned before setupPopup runs.
     */
    public ColorSelectPopup( boolean is_now_buy,Context context, Activity activity,List<GoodsDetailModel.DataBean> dataBeans, String goodsId, boolean is_live) {
        this.activity = activity;
        this.context = context;
        this.goodsId = goodsId;
        this.goodsList = dataBeans;
        isNowBuy = is_now_buy;
        isLive = is_live;

        setupPopup(activity);
    }

    private void setupPopup(Activity activity) {
        // Must run first because setContentView needs the inflated popupView.
        initViews(activity);

        setContentView(popupView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // Focusable lets countEdit take keyboard input while the popup is shown.
        setFocusable(true);
        setAnimationStyle(R.style.PopGoodsDetailAnimation1);

        // Dims the host activity by setting its window alpha to half.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // A touch released above the top of the color_selece_pop view closes the popup: if that
        // view's top is 300 and the release y is 120, it dismisses. Returning true consumes every
        // touch on the root view.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击弹窗内容区域上方时关闭
                int height = popupView.findViewById(R.id.color_selece_pop).getTop();

                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    private void initViews(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popup_goods_datail_color_selecet,null);
        goodsImage = popupView.findViewById(R.id.goods_img);
        ImageView closeImg = popupView.findViewById(R.id.close_img);
        goodsPrice = popupView.findViewById(R.id.goods_price_tv);
        agoPriceText = popupView.findViewById(R.id.ago_price_tv);
        TextView lessCountTv = popupView.findViewById(R.id.less_count_tv);
        TextView addCountTv = popupView.findViewById(R.id.add_count_tv);
        countEdit = popupView.findViewById(R.id.count_ed);
        stockText = popupView.findViewById(R.id.tv_stock);
        selectedText = popupView.findViewById(R.id.seleced_tv);
        confirmText = popupView.findViewById(R.id.confrim_tv);  //确认
        confirmText.setOnClickListener(this);
        selectView = popupView.findViewById(R.id.shop_selecet);


        closeImg.setOnClickListener(this);

        // songJson is matched against category keys and liebieJson becomes that category's label.
        // A key not already in selectedSpecs is ignored, so a pick made before the spec reply
        // arrives changes nothing, though loadPrice and updateSelectedText still run.
        selectView.setOnSelectedListener(new OnSelectedListener() {
            @Override
            public void onSpecSelected(String songJson, String liebieJson) {
                // 用户选规格后会回调这个方法
                if(selectedSpecs != null &&selectedSpecs.size() > 0){
                    for(String titleKey:selectedSpecs.keySet()){
                        if(songJson.equals(titleKey)){
                            // Replacing the value of an existing key is not a structural change,
                            // so it does not disturb the keySet loop.
                            selectedSpecs.put(titleKey,liebieJson);
                        }
                    }
                }
                    loadPrice();
                    updateSelectedText();
            }
        });

        // The request is asynchronous; selectedSpecs stays null until its reply arrives.
        this.loadSpecs(goodsId);
        // Reads the field's initial text into countText and count before the listeners are
        // attached.
        countText = countEdit.getText().toString();
        count =AppUtils.parseIntOrZero(countText);
        bindCountListeners(lessCountTv,addCountTv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:  //关闭
                dismiss();
                break;
            case R.id.confrim_tv: //确认
                // Only blank text and the literal "0" are rejected here; any other text passes on
                // to the buy or cart path.
                if(AppUtils.isNullOrBlank(quantity) || quantity.equals("0")){
                    AppUtils.showToast("请输入正确的数量");
                }else {
                    // Both branches dismiss the popup before starting the next action.
                    if (isNowBuy) {
                        dismiss();
                        goToSubmitOrder();
                    } else {
                        dismiss();
                        addToCart();
                    }
                }
                break;
            default:
                break;

        }

    }

    /**
     * 立即购买，跳转到提交订单页面
     */
    public void goToSubmitOrder() {
        // When the user is not logged in, the login screen opens and nothing is ordered.
        if (!AppUtils.isLoggedIn()) {
            AppUtils.gotoLogin(activity, true);
        } else {
            if(quantity.isEmpty()){
                AppUtils.showToast("数量不能为空！");
                return;
            }
            // Without a price reply there is no price to order with, so the tap does nothing.
            if (priceList == null || priceList.isEmpty()) {
                return;
            }
            // Converted with AppUtils.parseIntOrZero, and the result is both the line quantity and
            // the total multiplier.
            int disCount = AppUtils.parseIntOrZero(quantity);
            ShoppingCarGoodsListData data = new ShoppingCarGoodsListData();
            data.setCarId(goodsId); //商品ID
            data.setcQuantity(disCount); //数量
            data.setcGuige_info(mGuige); //规格信息
            // Id, image and name come from the first detail row; price and stock come from the
            // first price row.
            data.setcSid(goodsList.get(0).getS_Id()); //ID
            data.setS_Img(goodsList.get(0).getS_Img1()); //图片
            data.setS_Name(goodsList.get(0).getS_Name()); //商品名称
            data.setS_price(priceList.get(0).getS_price()); //价格
            data.setS_stock(priceList.get(0).getS_stock()); // 库存
            ArrayList<ShoppingCarGoodsListData> selectList = new ArrayList<>();
            selectList.add(data);
            Intent intent = new Intent(activity, SubmitOrderActivity.class);
            // BuyType 0 plus a one-item list is what this path passes to SubmitOrderActivity.
            intent.putExtra("BuyType", 0);
            // Total is unit price times quantity: a price of 12 and a quantity of 3 gives 36.
            intent.putExtra("SelectedGoodsListTotalPrice", priceList.get(0).getS_price() * disCount);
            intent.putExtra("SelectedGoodsList", selectList);
            activity.startActivity(intent);
        }
    }

    /**
     * 加减数量
     */
    public void bindCountListeners(final TextView lessCountTv, TextView addCountTv) {
        // The minus button re-reads the field on every tap so typed edits count; at 1 or below the
        // tap is ignored, so this button never takes the field below 1.
        lessCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = AppUtils.parseIntOrZero(countEdit.getText().toString().trim());
                if (count <= 1) {
                    return;
                }
                count = count -1;
                countEdit.setText(String.valueOf(count));
            }
        });

        addCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the field fires the watcher below, which updates quantity and the minus
                // button's state.
                count = AppUtils.parseIntOrZero(countEdit.getText().toString().trim());
                count = count + 1;
                countEdit.setText(String.valueOf(count));
            }
        });

        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!AppUtils.isNullOrBlank(s.toString())){
                    // Exactly "1" disables the minus button and greys it out; any other non-blank
                    // text enables it. Blank text clears quantity, which confirm then rejects.
                    if(s.toString().equals("1")){
                        lessCountTv.setEnabled(false);
                        lessCountTv.setTextColor(context.getResources().getColor(R.color.c_f2f2f2));
                    }else {
                        lessCountTv.setEnabled(true);
                        lessCountTv.setTextColor(context.getResources().getColor(R.color.c_222222));
                    }
                    quantity = s.toString().trim();
                }else {
                    quantity = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void loadSpecs(String goodid) {
        // Returns early when the goodsId field is null, yet the request sends the goodid parameter
        // as s_id.
        if (goodsId == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_guige");
        params.put("s_id", goodid);
        HttpPostUtils.post2("getData",
                "https://api.shop.example/goods.ashx", params, new HttpCallback() {
                    @Override
                    public void onFailure(String what, String errorMessage) {
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String what, String json) {
                        GoodsDetailSelcetModel selectModel = JSON.parseObject(json, GoodsDetailSelcetModel.class);
                        selectList = selectModel.getData();
                        selectView.setData(selectList);
                        //初始化默认规格
                        selectedSpecs = new LinkedHashMap<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            selectedSpecs.put(selectList.get(i).getS_Guige_Classify(), selectList.get(i).getSize_data().get(0).getS_Guige_Label());
                        }
                        // Prices the default combination and shows its labels straight away.
                        loadPrice();
                        updateSelectedText();
                    }
                });

    }

    public void addToCart() {
        if (!AppUtils.isLoggedIn()) {
            AppUtils.gotoLogin(activity, true);
        } else {
            // Only an empty quantity is checked here; "0" is caught earlier in onClick.
            if(quantity.isEmpty()){
                Toast.makeText(activity, "数量不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("method", "cart_join");
            params.put("S_Id", goodsId);
            params.put("guige_info", mGuige);
            params.put("quantity", quantity);
            // Live context sends qdtype 1; any other context sends 0.
            if(isLive){
                params.put("qdtype", 1);
            }else {
                params.put("qdtype", 0);
            }
            // The login token is read from preferences under the key UserToken.
            params.put("user_token", PreferenceUtils.getString(context, "UserToken"));
            HttpPostUtils.post2("cart_join", "https://api.shop.example/goods.ashx", params, new HttpCallback() {
                @Override
                public void onFailure(String what, String errorMessage) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String what, String response) {
                    Toast.makeText(context, "加入购物车成功", Toast.LENGTH_SHORT).show();

                    //回调已选规格文本
                    selectListener.onSelected(selectedLabel);
                    dismiss();
                }
            });
        }
    }

    public void loadPrice() {

        // Reset on every call; labels join in map order, so Color→red and Size→S give "red≏S".
        // With no specs loaded, mGuige stays empty and the request still goes out.
        mGuige = "";
        if(selectedSpecs != null &&selectedSpecs.size() > 0) {
            for (String key : selectedSpecs.keySet()) {
                Log.d("key", key);
                if (mGuige.equals("")) {
                    mGuige = selectedSpecs.get(key);
                } else {
                    mGuige += "≏" + selectedSpecs.get(key);
                }

            }
            Log.d("mGuige", mGuige);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_guige_info");
        params.put("s_id", goodsId);
        params.put("guige_info", mGuige);
        HttpPostUtils.post2("goods_guige_info", "https://api.shop.example/goods.ashx", params,
                new HttpCallback() {
                    @Override
                    public void onFailure(String what, String errorMessage) {
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String what, String response) {
                        GoodsSelecetPrice selectPrice = JSON.parseObject(response, GoodsSelecetPrice.class);
                        priceList = selectPrice.getData();
                        // An empty reply leaves the views unchanged, but priceList is replaced, so
                        // goToSubmitOrder will return early.
                        if (priceList == null || priceList.size() <= 0) {
                            return;
                        }
                        // Falls back to the product's main image when the combination has no image
                        // of its own.
                        if (priceList.get(0).getS_guige_img().equals("")) {
                            Glide.with(context)
                                    .load(goodsList.get(0).getS_Img1())
                                    .into(goodsImage);

                        } else {
                            Glide.with(context)
                                    .load(priceList.get(0).getS_guige_img())
                                    .into(goodsImage);
                        }

                        // Bonus points are hidden when the value is empty, "0" or "0.00".
                        // Otherwise the value is parsed and truncated, so "12.80" shows 12; text
                        // that fails to parse is shown as it is.
                        if (priceList.get(0).getBonus_points().isEmpty() || priceList.get(0).getBonus_points().equals("0") || priceList.get(0).getBonus_points().equals("0.00")) {
                            agoPriceText.setVisibility(View.GONE);
                        } else {
                            agoPriceText.setVisibility(View.VISIBLE);
                            try {
                                double price = Double.parseDouble(priceList.get(0).getBonus_points());
                                int prices = (int) price;
                                agoPriceText.setText("赠" + prices + "贡献值");
                            } catch (Exception e) {
                                agoPriceText.setText("赠" + priceList.get(0).getBonus_points() + "贡献值");
                            }
                        }

                        goodsPrice.setText(priceList.get(0).getS_price() + "");
                        // A stock of zero hides stockText; any other value is shown inside the
                        // label text.
                        int stock = priceList.get(0).getS_stock();
                        if (stock == 0) {
                            stockText.setVisibility(View.GONE);
                        } else {
                            stockText.setVisibility(View.VISIBLE);
                            stockText.setText("赠送" + stock + "消费值");

                        }

                    }
                });
    }

    public void updateSelectedText() {
        // Rebuilt from scratch on each call. Each label is prefixed with a NUL character and
        // wrapped in double quotes, so red and S give \0"red"\0"S" after 已选:.
        selectedLabel = "";
        for (String key : selectedSpecs.keySet()) {
            selectedLabel += "\0\"" + selectedSpecs.get(key) + "\"";
        }
        selectedText.setText("已选:" + selectedLabel);
    }

    /**
     * addToCart's success handler calls this listener with selectedLabel.
     */
    public void setSelectListener(ColorSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}

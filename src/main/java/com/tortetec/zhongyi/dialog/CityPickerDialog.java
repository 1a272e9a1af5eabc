/*
 * Shows a province, city and district picker built from three WheelView columns, filled from the
 * bundled city.json asset. The constructor parses that file once into a province list and two
 * name-keyed maps, province to cities and city to districts. It then sizes the columns and fills
 * the province wheel and the first province's cities. loadCities refills the city and district
 * wheels from those maps, and the two listener objects attached at the end receive this dialog.
 * Districts are keyed by city name alone, so two cities with the same name share one district
 * list.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.model.CityStruct;
import com.tortetec.zhongyi.model.CityStructArea;
import com.tortetec.zhongyi.model.CityStructCity;
import com.tortetec.zhongyi.model.CityStructProvince;
import com.tortetec.zhongyi.utils.DeviceUtils;
import com.tortetec.zhongyi.utils.IoUtils;
import com.tortetec.zhongyi.view.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityPickerDialog extends BaseDialog{

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private List<String> provinces;
    private HashMap<String, List<String>> citiesByProvince;
    /**
     * Maps a city name to its district names in file order; filled only by loadCityData.
     */
    HashMap<String, List<String>> areasByCity;
    WheelView areaWheel;

    public CityPickerDialog(Context context, boolean showDistrict){
        
        super(context);
        setContentView(R.layout.city_layout);
        loadCityData(context);
        // The columns share 80% of the screen width minus 20dp. On a 1080px screen at density 3:
        // 864 - 60 = 804. With districts the widths are 241, 241 and 321. Without districts the
        // province and city wheels get 321 and 482 and the area wheel is hidden.
        int width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.8f) - DeviceUtils.dipToPx(this.context, 20.0f);
        provinceWheel = (WheelView) findViewById(R.id.wv_province);
        ViewGroup.LayoutParams lp = provinceWheel.getLayoutParams();
        if(showDistrict){
            lp.width = (int)(width * 0.3f);
        }else{
            lp.width = (int)(width * 0.4f);
        }
        provinceWheel.setLayoutParams(lp);
        cityWheel = (WheelView) findViewById(R.id.wv_city);
        lp = cityWheel.getLayoutParams();
        if(showDistrict){
            lp.width = (int)(width * 0.3f);
        }else{
            lp.width = (int)(width * 0.6f);
        }
        cityWheel.setLayoutParams(lp);
        areaWheel = (WheelView) findViewById(R.id.wv_area);
        lp = areaWheel.getLayoutParams();
        lp.width = (int)(width * 0.4f);
        areaWheel.setLayoutParams(lp);
        // The area wheel always gets a width, but it is GONE when districts are off. The province
        // and city shares, 0.4 and 0.6, then fill the whole width.
        areaWheel.setVisibility(showDistrict ? View.VISIBLE : View.GONE);
        provinceWheel.setOffset(1);
        cityWheel.setOffset(1);
        areaWheel.setOffset(1);
        provinceWheel.setItems(provinces);
        provinceWheel.setSeletion(0);
        // Also fills the district wheel with the first city's districts, even when that wheel is
        // hidden.
        loadCities(provinces.get(0));
        provinceWheel.setOnWheelViewListener(new SelectionForwarder(CityPickerDialog.this));
        cityWheel.setOnWheelViewListener(new CitySelectHandler(CityPickerDialog.this));
    }
    
    /**
     * Linear search using equals. It returns -1 for a null list, a null value or no match, and
     * callers treat -1 as "use the first entry".
     */
    private int indexOf(List<String> container, String value){
        
        if((container == null) || (value == null)){
            
            return -1;
        }else{
            
            for(int i = 0; i < container.size(); i++){
                
                if(value.equals(container.get(i))){
                    
                    return i;
                }
            }
            return -1;
        }
    }
    
    /**
     * An unknown province leaves all three wheels unchanged. A city or district that is not found
     * falls back to index 0 of its list.
     */
    public void setSelection(String province, String city, String district){

        int index = indexOf(provinces, province);
        if(index >= 0){
            provinceWheel.setSeletion(index);
            provinceWheel.setItems(provinces);
            List<String> cities = citiesByProvince.get(province);
            index = indexOf(cities, city);
            if(index < 0){
                // A missing city is replaced by the first city so the district lookup below uses a
                // real key. For example, city "X" absent gives index -1, and cities.get(0) is
                // used.
                city = cities.get(0);
                cityWheel.setSeletion(0);
            }else{
                city = cities.get(index);
                cityWheel.setSeletion(index);
            }
            cityWheel.setItems(cities);
            // Null when the city has no map entry; indexOf then returns -1 and the district wheel
            // is set to index 0.
            List<String> areas = areasByCity.get(city);
            int areaIndex = indexOf(areas, district);
            if(areaIndex < 0){
                areaWheel.setSeletion(0);
            }else{
                areaWheel.setSeletion(areaIndex);
            }
            areaWheel.setItems(areas);
        }
    }
    
    /**
     * Resets both lower wheels to index 0 for the given province and its first city. For an
     * unknown province, cities and city are null, and HashMap.get(null) finds no entry, so both
     * wheels receive null items.
     */
    void loadCities(String province){
        
        List<String> cities = citiesByProvince.get(province);
        cityWheel.setItems(cities);
        cityWheel.setSeletion(0);
        String city = cities == null ? null : cities.get(0); 
        List<String> areas = areasByCity.get(city);
        areaWheel.setItems(areas);
        areaWheel.setSeletion(0);
    }
    
    public String getSelectedProvince(){
        
        return provinceWheel.getSeletedItem();
    }
    
    public String getSelectedCity(){
        
        return cityWheel.getSeletedItem();
    }
    
    /**
     * Reads the whole asset into memory, turns it into a String with the platform default charset,
     * and parses it with fastjson. An IOException prints its stack trace and leaves provinces and
     * both maps null, since they are assigned only after a successful read.
     */
    private void loadCityData(Context context){
        
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open("city.json");
            byte[] data = IoUtils.readBytes(is);
            CityStruct str = JSON.parseObject(new String(data), CityStruct.class);
            provinces = new ArrayList<String>();
            citiesByProvince = new HashMap<String, List<String>>();
            areasByCity = new HashMap<String, List<String>>();
            List<CityStructCity> lc;
            for(CityStructProvince p : str.provinces){
                provinces.add(p.name);
                // A repeated province name reuses its list: that name appears twice in provinces,
                // and both entries' cities merge under one key.
                List<String> lcs = citiesByProvince.get(p.name);
                if(lcs == null){
                    lcs = new ArrayList<String>();
                    citiesByProvince.put(p.name, lcs);
                }
                lc = p.citys;
                for(CityStructCity c : lc){
                    lcs.add(c.name);
                    List<String> lcsas = areasByCity.get(c.name);
                    if(lcsas == null){
                        lcsas = new ArrayList<String>();
                        areasByCity.put(c.name, lcsas);
                    }
                    // A city with null areas still has an empty district list in the map.
                    if(c.areas != null){
                        for(CityStructArea area : c.areas){
                            lcsas.add(area.name);
                        }
                    }
                }
            }
        } catch (IOException e) {
            
            e.printStackTrace();
        } finally{
            
            // Runs on both the success path and the exception path, so the asset stream is always
            // closed.
            IoUtils.closeQuietly(is);
        }
    }
}

/*
 * Maps each credential type between the code exchanged with the backend and the label shown to
 * users, in both directions, and builds cached arrays of all codes or all labels in declaration
 * order for pickers.
 */
package com.zalmevio.shangyantong.text;

import android.text.TextUtils;

/*证件类型枚举（与后台协商的类型）*/
public enum CredentialType {
    Type_ID_CARD("IDCARD", "身份证"),//身份证
    Type_PASSPORT("PASSPORT", "护照"),//护照
    Type_HM_VISITORPASS("HM_VISITORPASS", "港澳通行证"),//港澳通行证
    Type_T_VISITORPASS("T_VISITORPASS", "台胞证");//台胞证

    public String key;   //与后台协商的值
    public String value;  //与用户协商的值

    /**
     * Filled on the first call to getValues or getKeys, then returned as the same shared array on
     * each later call, so index i in both arrays belongs to the same constant.
     */
    public static String[] values;
    public static String[] keys;

    CredentialType(String key, String value){
        this.key = key;
        this.value = value;
    }

    /**
     * Linear scan by label: null, empty or unknown input gives null, while "护照" gives "PASSPORT".
     */
    public static String getKey(String value){
        if(!TextUtils.isEmpty(value)){
            for(CredentialType type :values()){
                if(type.value.equals(value)){
                    return type.key;
                }
            }
        }

        return null;
    }

    public static String getValue(String key){
        if(!TextUtils.isEmpty(key)){
            for(CredentialType type :values()){
                if(type.key.equals(key)){
                    return type.value;
                }
            }
        }

        return null;
    }

    public static String[] getKeys(){
        if(keys==null){
            keys = new String[values().length];
            int i=0;
            for(CredentialType type :values()){
                keys[i++] = type.key;
            }
        }
        return keys;
    }

    public static String[] getValues(){
        if(values==null){
            values = new String[values().length];
            int i=0;
            for(CredentialType type :values()){
                values[i++] = type.value;
            }
        }

        return values;
    }
}

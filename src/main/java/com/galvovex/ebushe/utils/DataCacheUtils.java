/*
 * Stores and reads cached data through the application's xUtils database. The district and
 * product-type JSON strings are each saved as one SaveStringBean row, keyed by a fixed flag id, so
 * each save overwrites that row. District beans are saved level by level through their nested data
 * lists and can be queried by code or by parent. Friend-request messages are saved, deleted by id,
 * and listed for the current user. Every method catches its own database exception and returns a
 * fallback value instead of throwing.
 */
package com.galvovex.ebushe.utils;

import android.util.Log;

import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.bean.common.DistrictResponse.DistrictInfoBean;
import com.galvovex.ebushe.bean.mine.FriendListResponse.FriendMessageBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据缓存工具类
 * 主要是对数据库的操作
 */
public class DataCacheUtils {
    /**
     * The flag values serve as primary-key ids of rows in the SaveStringBean table, one row per
     * kind of cached string.
     */
    public static final String DISTRICT_FLAG = "1";
    public static final String PRODUCT_TYPE_FLAG = "2";

    /**
     * 存储产品类型的信息
     */
    public static void saveProductTypeString(String jsonStr) {
        try {
            // The table is created on first use. saveOrUpdate then replaces any existing row that
            // has the same id.
            BaseApplication.baseDB.createTableIfNotExist(SaveStringBean.class);
            SaveStringBean bean = new SaveStringBean();
            bean.setId(PRODUCT_TYPE_FLAG);
            bean.setString(jsonStr);
            BaseApplication.baseDB.saveOrUpdate(bean);
            Log.d("DataCache", "save product type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String findProductTypeString() {
        String returnStr = "";
        try {
            SaveStringBean dataBean = BaseApplication.baseDB.findById(SaveStringBean.class, PRODUCT_TYPE_FLAG);
            // Any exception thrown during the lookup or the read is printed, and the empty string
            // from the initial value is returned.
            returnStr = dataBean.getString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     * 保存一个完整的省市区信息
     */
    public static void saveDistrictString(String jsonStr) {
        try {
            BaseApplication.baseDB.createTableIfNotExist(SaveStringBean.class);
            SaveStringBean bean = new SaveStringBean();
            bean.setId(DISTRICT_FLAG);
            bean.setString(jsonStr);
            BaseApplication.baseDB.saveOrUpdate(bean);
            Log.d("DataCache", "save district");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String findDistrictString() {
        String returnStr = "";
        try {
            SaveStringBean data = BaseApplication.baseDB.findById(SaveStringBean.class, DISTRICT_FLAG);
            // Returns null when no row is stored for the flag, and the empty string only if the
            // query throws.
            returnStr = data != null ? data.getString() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     * Saves one level of districts and then recurses into each entry's getData list. A null list
     * ends that branch, and an exception aborts every save that has not yet run.
     */
    public static void saveAllDistrict(List<DistrictInfoBean> dataList) {
        try {
            BaseApplication.baseDB.createTableIfNotExist(DistrictInfoBean.class);
            if (dataList != null) {
                BaseApplication.baseDB.saveOrUpdateAll(dataList);
                for (int i = 0; i < dataList.size(); i++)
                    saveAllDistrict(dataList.get(i).getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存到数据库中的表，实体bean的名字
     */
    public static class SaveStringBean {
        /**
         * Holds DISTRICT_FLAG or PRODUCT_TYPE_FLAG, which is the key that findById looks up.
         */
        private String id;
        private String string;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getString() {
            return string;
        }

        public void setString(String string) {
            this.string = string;
        }
    }

    public static DistrictInfoBean findByCode(String disCode) {
        DistrictInfoBean disBean = null;
        try {
            // The district code is the lookup id. The result is null if the query throws.
            disBean = BaseApplication.baseDB.findById(DistrictInfoBean.class, disCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return disBean;
    }

    public static List<DistrictInfoBean> findByParent(String parentCode) {
        List<DistrictInfoBean> list = null;
        try {
            Selector selector = Selector.from(DistrictInfoBean.class).where("parent", "=", parentCode);
            // When the query throws, an empty list is returned instead. On success, the result is
            // whatever findAll returns.
            list = BaseApplication.baseDB.findAll(selector);
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<DistrictInfoBean>();
        }
        return list;
    }

    public static List<DistrictInfoBean> findAllDistrict() {
        List<DistrictInfoBean> list = null;
        try {
            // Returns null if the query throws.
            list = BaseApplication.baseDB.findAll(DistrictInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /*好友*/
    public static void saveAddFriendMsg(FriendMessageBean msgBean) {
        try {
            // The message table is created on first use. saveOrUpdate replaces a stored message
            // that has the same id.
            BaseApplication.baseDB.createTableIfNotExist(FriendMessageBean.class);
            BaseApplication.baseDB.saveOrUpdate(msgBean);
            Log.d("DataCache", "save add friend msg success");
        } catch (DbException e) {
            Log.d("DataCache", "save add friend msg failed");
            e.printStackTrace();
        }
    }

    public static List<FriendMessageBean> findAllAddMsgById() {
        List<FriendMessageBean> list = null;
        try {
            // Only messages whose belongId equals the logged-in user's id are listed. A failed
            // query still yields an empty list through the null check below.
            String belongId = BaseApplication.getInstance().userInfo.getUserId();
            list = BaseApplication.baseDB.findAll(Selector.from(FriendMessageBean.class).where("belongId", "=", belongId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list == null) list = new ArrayList<FriendMessageBean>();
        return list;
    }

    public static void deleteAddMsgById(String addFiendId) {
        try {
            // A failure is logged and printed, and no exception reaches the caller.
            BaseApplication.baseDB.deleteById(FriendMessageBean.class, addFiendId);
            Log.d("DataCache", "delete add msg success");
        } catch (DbException e) {
            Log.d("DataCache", "delete add msg failed");
            e.printStackTrace();
        }
    }

}

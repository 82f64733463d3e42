/*
 * List helpers for PagerList and DecorateDTOListBean data: filtering by process name, ordering by
 * view count and dropping repeated keywords. The sort and the de-duplication change the list
 * passed in, while the filter always builds a new one.
 */
package app.util;


import com.valmetor.library_base.base_api.res_data.DecorateDTOListBean;
import com.valmetor.library_base.bean.PagerList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListUtils {
    // 根据 projectProcessName 过滤 PagerList 列表
    public static List<PagerList> filterByProcessName(List<PagerList> list, String name) {
        List<PagerList> result = new ArrayList<>();
        for (PagerList pagerList : list) {
            // 当 name 为 "全部" 时，保留所有项
            if (name.equals("全部")) {
                result.add(pagerList);
            } else {
                // 根据 projectProcessName 过滤项
                if (pagerList.getProjectProcessName().equals(name)) {
                    result.add(pagerList);
                }
            }
        }
        return result;
    }

    // 根据 viewCount 对 PagerList 列表进行排序
    public static List<PagerList> sortByViewCount(List<PagerList> list, String sortType) {
        List<PagerList> result = new ArrayList<>();
        // 当 sortType 为 "热度优先" 时，按 viewCount 从大到小排序
        if (sortType.equals("热度优先")) {
            // Sorts the caller's list in place, largest viewCount first, before copying it; any
            // other sortType returns a copy in the original order.
            Collections.sort(list, new Comparator<PagerList>() {
                @Override
                public int compare(PagerList o1, PagerList o2) {
                    return o2.getViewCount() - o1.getViewCount();
                }
            });
        }
        // 将排序后的列表添加到结果列表中
        result.addAll(list);
        return result;
    }


    public static List removeDuplicateKeywords(List<DecorateDTOListBean> list2) {
        // Keeps the first occurrence of each keyword: for every i, j walks down from the end so
        // removals never shift indices still to be checked. Keywords [a, b, a, c, b] lose index 2
        // at i = 0 and then the trailing b at i = 1, leaving [a, b, c].
        for (int i = 0; i < list2.size() - 1; i++) {
            for (int j = list2.size() - 1; j > i; j--) {
                if (list2.get(j).getKeyword().equals(list2.get(i).getKeyword())) {
                    list2.remove(j);
                }
            }

        }
        for (DecorateDTOListBean b:list2
        ) {
            // Logger.isEnabled returns false, so this loop produces no output.
            Logger.error("----------"+b.toString());
        }
        return list2;
    }

    // 辅助方法，用于交换 List 中的两个元素
    public static <E> void swap(List<E> list, int i, int j) {
        E temp = list.get(i);
        list.set(i, list.get(j));
        list.set(j, temp);
    }

}

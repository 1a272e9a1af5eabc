/*
 * Orders ranking entries by total_gold, highest first: 500 against 300 returns -1, so 500 comes
 * first. Equal totals return 0, and Collections.sort keeps those in their incoming order.
 */
package com.tortetec.zhongyi.shop;

import com.tortetec.zhongyi.entity.RankingResEntity;

import java.util.Comparator;

class RankingComparator implements Comparator<RankingResEntity.Data> {
    final RankingFragment fragment;

    RankingComparator(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(RankingResEntity.Data o1, RankingResEntity.Data o2) {
        return compareByTotalGold(o1, o2);
    }

    public int compareByTotalGold(RankingResEntity.Data o1, RankingResEntity.Data o2) {
        if (o1.total_gold > o2.total_gold) {
            return -1;
        }
        if (o1.total_gold < o2.total_gold) {
            return 1;
        }
        return 0;
    }
}

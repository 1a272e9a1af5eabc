/*
 * Answer-result response: each Ad_question lists its options, each with a per-option count.
 */
package com.tortetec.zhongyi.entity;

import java.util.List;

/**
 * 获取答题结果
 */
public class GetQuestionnaireSurverInfoResEntity extends BaseResEntity{
    public List<Ad_question> ad_question;


    public static class QuestionResult {
        public String option;//选项内容
        public int option_statistical;//选项统计结果
    }

    public class Ad_question {
        public String question_id;//题目id
        public String question_title;//题目内容
        public List<QuestionResult> question_results;

        /**
         * Sums option_statistical over all results and returns 0 when question_results is null;
         * for example, counts 3, 5 and 2 give 10, a base for per-option shares.
         */
        public int getTotal(){
            int total=0;
            if(question_results!=null)
                for (QuestionResult questionresult : question_results) {
                    total+=questionresult.option_statistical;
                }
            return total;
        }


    }


}

package com.zenrivio.core.contextrules.filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is an AND type of MongoDB condition, used to concatenate expressions using AND operation
 * MongoDB filter.
 */
public class ANDCondition extends Condition {

    public List<Expression> expressions = new ArrayList<Expression>();

    /**
     * Appends expression to the list using AND operator.
     *
     * @param e Satisfying {@link Expression} object
     */
    public void addExpression(Expression e) {
        expressions.add(e);
    }

    /**
     * converting an object of AndCondition to mongoDB filter
     *
     * @return mongoDB filter
     */
    @Override
    public String toMongoDBFilter() {
        JSONObject jsnObj = new JSONObject();
        try {
            JSONArray jsnAry = new JSONArray();

            // An empty list still yields {"$and":[]}. Each child string is parsed back into an
            // object so that it nests as JSON rather than as a quoted string.
            for (int j = 0; j < expressions.size(); j++) {
                jsnAry.put(j, new JSONObject(expressions.get(j).toMongoDBFilter()));
            }
            jsnObj.put("$and", jsnAry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsnObj.toString();
    }



    /**
     * converting an object of AndCondition to odata filter
     *
     * @return odata filter
     */
    @Override
    public String toODataFilter()
    {
        StringBuilder filter=new StringBuilder();
        try {
                // " and " goes only between items, e.g. a, b, c gives "a and b and c". An empty
                // list gives "".
                Iterator<Expression> iterator = expressions.iterator();
                while(iterator.hasNext()) {
                    filter.append(iterator.next().toODataFilter());
                    if(iterator.hasNext()){
                        filter.append(" and ");
                    }
                }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return filter.toString();
    }
}

package com.zenrivio.core.contextrules.filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is an OR type of MongoDB condition, used to concatenate expressions using OR operation
 * MongoDB filter.
 */
public class ORCondition extends Condition {

    public List<Expression> expression;

    /**
     * Optional. When set, it is rendered ahead of the OR expressions in both filters.
     */
    public ANDCondition andCondiction;

    /**
     * Default Constructor
     */
    public ORCondition() {
        expression = new ArrayList<Expression>();
    }

    /**
     * Constructor that Initializes the expression list
     */
    public ORCondition(List<Expression> expr) {
        // Keeps the caller's list itself, so addExpression also adds to that list.
        expression = expr;
    }

    /**
     * Appends expression to the list using OR operator.
     *
     * @param e Satisfying {@link Expression} object
     */
    public void addExpression(Expression e) {
        expression.add(e);
    }

    /**
     * Appends AND Condition to the list using OR operator.
     *
     * @param andCondtn Satisfying {@link ANDCondition} object
     */
    public void setANDCondition(ANDCondition andCondtn) {
        andCondiction = andCondtn;
    }

    /**
     * MongoDB filter query creator.
     */
    @Override
    public String toMongoDBFilter() {
        try {
            JSONObject jsnObj = new JSONObject();
            JSONArray jsnAry = new JSONArray();
            if (andCondiction != null) {
                // The AND filter is one alternative inside "$or", e.g. {"$or":[{"$and":[...]},...]}.
                jsnAry.put(new JSONObject(andCondiction.toMongoDBFilter()));
            }

            // A null list adds no expressions. "$or" is skipped only when there is nothing to add.
            if (expression != null) {
                for (int j = 0; j < expression.size(); j++) {
                    jsnAry.put(new JSONObject(expression.get(j).toMongoDBFilter()));
                }
            }
            if (andCondiction != null || expression != null) {
                jsnObj.put("$or", jsnAry);
            }
            return jsnObj.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // On failure this returns "" rather than "{}".
        return "";
    }

    /**
     * converting an object of OrCondition to odata filter
     *
     * @return odata filter
     */
    @Override
    public String toODataFilter()
    {
        StringBuilder filter=new StringBuilder();
        try {
                // No parentheses are added. OData gives "and" higher precedence than "or", so "a
                // and b or c or d" reads as (a and b) or c or d.
                if(andCondiction!=null)
                {
                    filter.append(andCondiction.toODataFilter());
                    if(expression!=null && !expression.isEmpty()){
                        filter.append(" or ");
                    }
                }
                   // A null list adds no expressions.
                   if(expression!=null){
                   Iterator<Expression> iterator = expression.iterator();
                    while(iterator.hasNext()){
                        filter.append(iterator.next().toODataFilter());
                        if(iterator.hasNext()){
                            filter.append(" or ");
                        }
                }
                   }
              }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return filter.toString();
    }
}

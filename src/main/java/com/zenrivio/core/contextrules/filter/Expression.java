package com.zenrivio.core.contextrules.filter;

import com.zenrivio.core.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The expression is the lowest level of the condition. It actually defines per component object the criteria that components should satisfy.
 * It contains the property name, the comparison operator and the values.
 */
public class Expression extends Condition {

    /**
     * The Mongo output uses ALL, IN and NIN only when there is not exactly one value, and the
     * other operators only when there is exactly one.
     */
    public enum Operator {
        ALL, EQUAL, GREATER, LESS, GREATER_EQUAL, LESS_EQUAL, NOT_EQUAL, IN, NIN
    }

    public String attribute;

    public Operator operator;

    /**
     * The single-value overloads append here, so calling one twice leaves two values and the
     * expression switches to the list branch.
     */
    public List<Object> values = new ArrayList<Object>();

    /**
     * Sets the attributes, operators and values of the expression at once. Overloaded method to set string values.
     *
     * @param attr    String
     * @param op      {@link Operator}
     * @param value String
     */
    public void setAttrOperValue(String attr, Operator op, String value) {
        setAttribute(attr);
        setOperator(op);
        addValue(value);
    }

    /**
     * Sets the attributes, operators and values of the expression at once. Overloaded method to set integer values.
     *
     * @param attr    String
     * @param op      {@link Operator}
     * @param value Integer
     */
    public void setAttrOperValue(String attr, Operator op, Integer value) {
        setAttribute(attr);
        setOperator(op);
        addValue(value);
    }

    /**
     * Sets the attributes, operators and values of the expression at once. Overloaded method to set double values.
     *
     * @param attr    String
     * @param op      {@link Operator}
     * @param value Double
     */
    public void setAttrOperValue(String attr, Operator op, Double value) {
        setAttribute(attr);
        setOperator(op);
        addValue(value);
    }

    /**
     * Sets the attributes, operators and values of the expression at once. Overloaded method to set Boolean values.
     *
     * @param attr   String
     * @param op     {@link Operator}
     * @param value Boolean
     */
    public void setAttrOperValue(String attr, Operator op, Boolean value) {
        setAttribute(attr);
        setOperator(op);
        addValue(value);
    }

    /**
     * Sets the attributes, operators and values of the expression at once. Overloaded method and is used for sets more than two values or list of values.
     *
     * @param attr   String
     * @param op     {@link Operator}
     * @param values Value list
     */
    public void setAttrOperValue(String attr, Operator op, List<Object> values) {
        setAttribute(attr);
        setOperator(op);
        // This replaces the list rather than appending to it. It keeps the caller's list itself,
        // so later changes to that list show here.
        setValues(values);
    }

    /**
     * Appends all of the elements to the list
     *
     * @param value
     */
    public void addValue(Object value) {
        values.add(value);
    }

    /**
     * Returns attribute of the expression
     *
     * @return String
     */
    public String getAttribute() {
        return attribute;
    }

    /**
     * Returns the Comparison Operator of the expression
     *
     * @return {@link Operator}
     */
    public Operator getOperator() {
        return operator;
    }

    /**
     * Returns the Comparison Value of the expression
     *
     * @return List
     */
    public List<Object> getValues() {
        return values;
    }

    /**
     * The Set method for the attribute of the expression
     *
     * @param attr
     */
    public void setAttribute(String attr) {
        attribute = attr;
    }

    /**
     * The set method for the operator of the expression
     *
     * @param op
     */
    public void setOperator(Operator op) {
        operator = op;
    }

    /**
     * A set method for the values of the expression
     *
     * @param val
     */
    public void setValues(List<Object> val) {
        values = val;
    }


    /**
     * converting an object of expression to mongoDB filter
     *
     * @return mongoDB filter
     */
    @Override
    public String toMongoDBFilter() {
        JSONObject jsnObj = new JSONObject();
        try {
            JSONObject jsnObj1 = new JSONObject();
            // Any value count other than one, including zero, takes the list branch, e.g. IN with
            // no values gives {"attr":{"$in":[]}}.
            if (values.size() == 1) {
                // An operator that the taken branch does not handle leaves the object empty, and
                // the result is "{}". A null operator throws inside the try and also gives "{}".
                switch (operator) {
                    case EQUAL:
                        // Equality is written as a plain field match, e.g. {"age":5}, with no
                        // operator object.
                        jsnObj.put(attribute, values.get(0));
                        break;
                    case GREATER:
                        jsnObj1.put("$gt", values.get(0));
                        jsnObj.put(attribute, jsnObj1);
                        break;
                    case LESS:
                        jsnObj1.put("$lt", values.get(0));
                        jsnObj.put(attribute, jsnObj1);
                        break;
                    case GREATER_EQUAL:
                        jsnObj1.put("$gte", values.get(0));
                        jsnObj.put(attribute, jsnObj1);
                        break;
                    case LESS_EQUAL:
                        jsnObj1.put("$lte", values.get(0));
                        jsnObj.put(attribute, jsnObj1);
                        break;
                    case NOT_EQUAL:
                        jsnObj1.put("$ne", values.get(0));
                        jsnObj.put(attribute, jsnObj1);
                        break;
                }
            } else {
                JSONArray jsnAry = new JSONArray();
                for (int i = 0; i < values.size(); i++) {
                    jsnAry.put(values.get(i));
                }
                switch (operator) {
                    case ALL:
                        jsnObj1.put("$all", jsnAry);
                        jsnObj.put(attribute, jsnObj1);
                        break;
                    case IN:
                        jsnObj1.put("$in", jsnAry);
                        jsnObj.put(attribute, jsnObj1);
                        break;
                    case NIN:
                        jsnObj1.put("$nin", jsnAry);
                        jsnObj.put(attribute, jsnObj1);
                        break;

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsnObj.toString();
    }





    /**
     * converting an object of Expression to odata filter
     *
     * @return odata filter
     */
    @Override
    public String toODataFilter() {
        StringBuilder filter = new StringBuilder();

        try {

                // Only EQUAL, GREATER, LESS and NOT_EQUAL with exactly one value produce text;
                // everything else returns "". Both the attribute and the value go through
                // Utils.addQuotes, e.g. age, GREATER, 5 becomes "age gt 5" with whatever quoting
                // that applies.
                if (values.size() ==1) {
                    switch (operator) {
                        case EQUAL:
                            filter.append(Utils.addQuotes(attribute));
                            filter.append(" eq ");
                            filter.append(Utils.addQuotes(values.get(0)));
                            break;
                        case GREATER:
                            filter.append(Utils.addQuotes(attribute));
                            filter.append(" gt ");
                            filter.append(Utils.addQuotes(values.get(0)));
                            break;
                        case LESS:
                            filter.append(Utils.addQuotes(attribute));
                            filter.append(" lt ");
                            filter.append(Utils.addQuotes(values.get(0)));
                            break;
                        case NOT_EQUAL:
                            filter.append(Utils.addQuotes(attribute));
                            filter.append(" ne ");
                            filter.append(Utils.addQuotes(values.get(0)));
                            break;
                    }

            }


        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return filter.toString();
    }
}

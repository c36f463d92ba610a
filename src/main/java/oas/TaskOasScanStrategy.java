/*
 * Scan strategy whose findByName ignores the name and returns a new list holding a ScanTaskFile
 * and a ScanTaskApp, both built from the inherited context and the scanStrategy field.
 */
package oas;

import android.content.Context;

import com.zenrivio.sdk.vsm.ScanStrategy;

import java.util.ArrayList;
import java.util.List;

import task.ScanTaskApp;
import task.ScanTaskFile;

public class TaskOasScanStrategy extends BaseOasScanStrategy {
    private ScanStrategy scanStrategy;

    public TaskOasScanStrategy(Context context) {
        super(context);
    }

    @Override
    public List findByName(String scannerName) {
        List scannerList = new ArrayList(1);
        scannerList.add(new ScanTaskFile(context, scanStrategy));
        scannerList.add(new ScanTaskApp(context, scanStrategy));
        return scannerList;
    }
}

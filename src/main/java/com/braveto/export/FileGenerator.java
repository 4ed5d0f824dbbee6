/*
 * Single-method contract: write the given diaries to a file and return it.
 */
package com.braveto.export;

import com.braveto.db.model.FoodDiaryModel;

import java.io.File;
import java.util.List;

public interface FileGenerator {
    File generateFile(List<FoodDiaryModel> diaries);
}

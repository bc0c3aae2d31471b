// Stand-in for the expandablerecyclerview 1.0 API (served versions have another API): a row that has child rows.
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

public interface ParentObject {
    List<Object> getChildObjectList();

    void setChildObjectList(List<Object> childObjectList);
}

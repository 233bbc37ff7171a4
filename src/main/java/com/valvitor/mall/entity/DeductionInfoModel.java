package com.valvitor.mall.entity;

import java.util.List;

/**
 * deduction_info of the group order confirmation: a caption, the accounts that can pay part of
 * the order, and the deduction lines.
 */
public class DeductionInfoModel {

    private String allaccount_info;
    private List<DecutionInfoAllAccountModel> allaccount;
    private List<DeductionInfoDeductionModel> deduction;

    public String getAllaccount_info() {
        return allaccount_info;
    }

    public void setAllaccount_info(String allaccount_info) {
        this.allaccount_info = allaccount_info;
    }

    public List<DecutionInfoAllAccountModel> getAllaccount() {
        return allaccount;
    }

    public void setAllaccount(List<DecutionInfoAllAccountModel> allaccount) {
        this.allaccount = allaccount;
    }

    public List<DeductionInfoDeductionModel> getDeduction() {
        return deduction;
    }

    public void setDeduction(List<DeductionInfoDeductionModel> deduction) {
        this.deduction = deduction;
    }
}

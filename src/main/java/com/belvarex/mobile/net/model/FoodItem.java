/*
 * Holds one food record exchanged with the server, mapped both to XML through Simple XML
 * annotations and to JSON through Gson. Most values bind directly to fields. Name, BrandName,
 * Manufacturer and the portion list instead bind through annotated getter/setter pairs that read
 * and write wrapper objects held in fields, so those wrappers must exist before the setters run.
 * Flag-like values are kept as raw strings exactly as received, and numeric fields are primitives
 * that stay 0 when their element is missing.
 */
package com.belvarex.mobile.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false) // if strict = true, this generates error elements in response not declared.  It is set to false so non declared elements won't generate exceptions (strict = true is default)
public class FoodItem {

	@Expose
	@SerializedName("@type")
	@Attribute(required = false)
	protected String type = "Food";
	
    /**
     * Primitive, so a response without an Id element yields 0 rather than null.
     */
    @Expose
	@Element(required = false)
	private long Id;
    
    /**
     * Has no field-level XML annotation: XML reads and writes it through getName/setName, while
     * Gson serializes the wrapper object itself under the field name. Created here because setName
     * writes into the wrapper without a null check.
     */
    @Expose
    private CDATA Name = new CDATA();
    
    @Element(required = false)
    private String WWIFoodName;
    
    @Expose
    @Element(required = false)
    private String IsCore;
    
    @Element(required = false)
    private String HasSetPoints;
    
    @Element(required = false)
    private String IsRestaurantFood;
    
    @Element(required = false)
    private String IsObsolete;
    
    /**
     * Primitive int, so a missing FoodSource element reads as 0.
     */
    @Expose
    @Element(required = false)
    private int FoodSource; 
    
    @Element(required = false)
    private PointsValue PointsValue;
    
    /**
     * Same type as PointsValue but bound to its own PointsValuePV2 element; the two values are set
     * and read independently.
     */
    @Element(required = false)
    private PointsValue PointsValuePV2;
    
    /**
     * Primitive, so it reads as 0 when the element is absent.
     */
    @Element(required = false)
    private int SatisfactionIndicator;
    
    /**
     * Bound to XML only through the BrandName accessors, and created eagerly so setBrandName can
     * write into it.
     */
    private CDATA BrandName = new CDATA();
    
    /**
     * Same arrangement as BrandName, bound through the Manufacturer accessors.
     */
    private CDATA Manufacturer = new CDATA();

    @Element(required = false)
    private Portion DefaultPortion;
    
    @Element(required = false)
    private String HasImage;
    
    /**
     * The XML element name comes from this field, even though its accessors are named
     * getIsZeroPoint and setIsZeroPoint.
     */
    @Element(required = false)
    private String IsZeroPointFood;
    
    /**
     * Wrapper whose Portion list is bound to the Portions element through the annotated
     * getPortions/setPortions pair rather than through this field.
     */
    private Portions Portions = new Portions();
    
    @Element(required = false)
    private String IsMemberFood;
    
    @Expose
    @Element(required = false)
    private String IsExpress;
    
    @Element(required = false)
    private String ProductLine;
    
    @Element(required = false)
    private String ItemDescription;
    
    @Element(required = false)
    private String IsPV2Converted;
    
    /**
     * Primitive, so a missing ItemSeq element reads as 0.
     */
    @Element(required = false)
    private long ItemSeq;

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}
	
	/**
	 * Simple XML pairs this getter with setName under the same element name, so the names in both
	 * annotations must match for the pair to bind.
	 */
	@Element(name="Name", required = false)
	public String getName() {
	    return Name.cdata;
	}
	
	@Element(name="Name", required = false)
	public void setName(String name) {
	    Name.cdata = name;
	}

	public String getWWIFoodName() {
		return WWIFoodName;
	}

	public void setWWIFoodName(String wWIFoodName) {
		WWIFoodName = wWIFoodName;
	}

	public String getIsCore() {
		return IsCore;
	}

	public void setIsCore(String isCore) {
		IsCore = isCore;
	}

	public String getHasSetPoints() {
		return HasSetPoints;
	}

	public void setHasSetPoints(String hasSetPoints) {
		HasSetPoints = hasSetPoints;
	}

	public String getIsRestaurantFood() {
		return IsRestaurantFood;
	}

	public void setIsRestaurantFood(String isRestaurantFood) {
		IsRestaurantFood = isRestaurantFood;
	}

	public String getIsObsolete() {
		return IsObsolete;
	}

	public void setIsObsolete(String isObsolete) {
		IsObsolete = isObsolete;
	}

	public int getFoodSource() {
		return FoodSource;
	}

	public void setFoodSource(int foodSource) {
		FoodSource = foodSource;
	}

    public PointsValue getPointsValue() {
		return PointsValue;
	}

	public void setPointsValue(PointsValue pointsValue) {
		PointsValue = pointsValue;
	}
	
	public PointsValue getPointsValuePV2() {
	    return PointsValuePV2;
	}

	public void setPointsValuePV2(PointsValue pointsValuePV2) {
	    PointsValuePV2 = pointsValuePV2;
	}

	public int getSatisfactionIndicator() {
        return SatisfactionIndicator;
    }

    public void setSatisfactionIndicator(int satisfactionIndicator) {
        SatisfactionIndicator = satisfactionIndicator;
    }

    @Element(name="BrandName", required = false)
	public String getBrandName() {
		return BrandName.cdata;
	}

    @Element(name="BrandName", required = false)
	public void setBrandName(String brandName) {
		BrandName.cdata = brandName;
	}

    @Element(name="Manufacturer", required = false)
	public String getManufacturer() {
		return Manufacturer.cdata;
	}

    @Element(name="Manufacturer", required = false)
	public void setManufacturer(String manufacturer) {
		Manufacturer.cdata = manufacturer;
	}

	public Portion getDefaultPortion() {
		return DefaultPortion;
	}

	public void setDefaultPortion(Portion defaultPortion) {
		DefaultPortion = defaultPortion;
	}

	public String getHasImage() {
		return HasImage;
	}

	public void setHasImage(String hasImage) {
		HasImage = hasImage;
	}

	public String getIsZeroPoint() {
		return IsZeroPointFood;
	}

	public void setIsZeroPoint(String isZeroPoint) {
		IsZeroPointFood = isZeroPoint;
	}

	@ElementList(name="Portions", required = false)
	public List<Portion> getPortions() {
		// Returns null only if the wrapper was set to null; otherwise it hands back the wrapper's
		// own list reference, not a copy.
		return Portions == null ? null : Portions.Portion;
	}

	@ElementList(name="Portions", required = false)
	public void setPortions(List<Portion> portions) {
		// Builds a wrapper around the given list when none exists, then assigns the list in either
		// case. The wrapper therefore always ends up holding exactly the passed reference, null
		// included.
		if(this.Portions == null) 
			this.Portions = new Portions(portions);
		this.Portions.Portion = portions; 
	}
	
	public String getIsMemberFood() {
		return IsMemberFood;
	}

	public void setIsMemberFood(String isMemberFood) {
		IsMemberFood = isMemberFood;
	}

	public String getIsExpress() {
		return IsExpress;
	}

	public void setIsExpress(String isExpress) {
		IsExpress = isExpress;
	}

    public String getProductLine() {
        return ProductLine;
    }

    public void setProductLine(String productLine) {
        ProductLine = productLine;
    }

    public String getItemDescription() {
        return ItemDescription;
    }

    public void setItemDescription(String itemDescription) {
        ItemDescription = itemDescription;
    }
    
    public String getIsPV2Converted() {
        return IsPV2Converted;
    }

    public void setIsPV2Converted(String isPV2Converted) {
        IsPV2Converted = isPV2Converted;
    }

    public long getItemSeq() {
        return ItemSeq;
    }

    public void setItemSeq(long itemSeq) {
        ItemSeq = itemSeq;
    }

}

package mobi.evvivia.deadeye.collide;

/** 
 * <b>项目名</b>：DeadEye <br>
 *  
 */

public class DecideIsCollide {
	
	/**
	 * 两个矩形区域碰撞检测
	 * 算法的思想是取所有矩形中，左上顶点横坐标最大的，和右下顶点横坐标最小的，如果两者的横坐标大小关系满足如下则表示两矩形相交。
	 * 1.如果maxX<minX，则两矩形相交，否则不相交。
	 * 
	 * 纵坐标满足同样规律
	 * 2.如果maxY<minY，则两矩形相交，否则不相交。
	 * 
	 * 综合1、2，得出如下结论：
	 * 两矩形相交的必要条件是：
	 * 1.（maxX<minX）&（ maxY<minY ）
	 * 
	 * 下面算法的思想是，如果同时满足上面1,2条件就认为两矩形相交，否则如果上述条件之一都不满足时，就认为两矩形不相交。
	 * 
	 * @param aLeftTopX
	 * @param aLeftTopY
	 * @param aRightBottomX
	 * @param aRightBottomY
	 * @param bLeftTopX
	 * @param bLeftTopY
	 * @param bRightBottomX
	 * @param bRightBottomY
	 * @return 两矩形是否相交
	 */
	public static boolean isCollide(float aLeftTopX,float aLeftTopY,float aRightBottomX,float aRightBottomY,
                                    float bLeftTopX,float bLeftTopY,float bRightBottomX,float bRightBottomY){
		// Strict >= means rectangles that only share an edge do not collide.
		if(bLeftTopX>=aRightBottomX||bLeftTopY>=aRightBottomY){
			return false;
		}else if(bRightBottomX<=aLeftTopX||bRightBottomY<=aLeftTopY){
			return false;
		}
		return true;
	}
	
	/**
	 * Bounds are exclusive, so a point on the rectangle's border is not a hit.
	 */
	public static boolean isInTheTarget(int x1,int y1,int w,int h,int a,int b){
		boolean isHit = false;
			if (a > x1 && a < x1 + w && b > y1 && b < y1 + h)
				isHit = true;
			else
				isHit = false;
		return isHit;
	}
}

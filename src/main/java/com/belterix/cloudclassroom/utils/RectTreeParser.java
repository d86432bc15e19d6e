/*
 * Splits per-list item counts into a tree of layout nodes, where one column holds at most four
 * items and one page at most eight. parseStart wraps the counts in a root with a zeroed
 * placed-count array. parseBrothers walks the counts from the last entry backwards two at a time,
 * chaining sibling nodes. For each node, parseChildren builds left and right subtrees through
 * _parseChild. Each child works on its own copy of the placed counts, so items taken in one branch
 * stay available to the other.
 */
package com.belterix.cloudclassroom.utils;

public class RectTreeParser{
	public static final int SINGLELINE_MAX = 4;
	public static final int SINGLEPAGE_MAX = 8;
	
	private static RectTreeParser singleton;
	
	private RectTreeParser(){
		
	}
	
	public static RectTreeParser getInstance(){
		if(singleton==null){
			singleton = new RectTreeParser();
		}
		return singleton;
	}
	
	/**
	 * The caller's array becomes the root's counts by reference, not as a copy.
	 */
	public RectTree parseStart(int[] initArray){
		RectTree newTreeTop = new RectTree();
		newTreeTop.rawTemp = initArray;
		newTreeTop.tempTemp = new int[initArray.length];
		return parseBrothers(newTreeTop);
	}
	
	public RectTree parseBrothers(RectTree tree){
		RectTree topTree = tree;
		RectTree currentTree = tree;
		RectTree broTree;
		// Starts at the last count and steps back by two, pairing entry index with entry index -
		// 1.
		int index = currentTree.rawTemp.length-1;
		int cutNums;
		int leftItems;
		int leftItems_r;
		while(index>=0){
			// Example with {3,1,7,4,4}: at index 4, 4 items are left, so all 4 are cut and
			// listIndex1 = 5 - 4 - 1 = 0 with range 0..3. Entry 3 then gives list 1 with range
			// 0..3.
			leftItems = currentTree.rawTemp[index] - currentTree.tempTemp[index];
			if(leftItems>0){/*如果该行有剩余*/
				currentTree.layoutType = 1;
				/*则预取左边。*/
				if(leftItems<=SINGLELINE_MAX){
					cutNums = leftItems;
				}else{
					cutNums = SINGLELINE_MAX;
				}
				/*生成一个单列节点*/
				currentTree.listIndex1 = currentTree.rawTemp.length-index-1;
				currentTree.index1From = currentTree.tempTemp[index];
				currentTree.index1To = currentTree.tempTemp[index]+cutNums-1;
				currentTree.tempTemp[index]+=cutNums;
				/*预取右边。*/
				int index_r = index-1;
				if(index_r>=0){
					leftItems_r = currentTree.rawTemp[index_r] - currentTree.tempTemp[index_r];
					if(leftItems_r>0){
						if(leftItems_r>SINGLELINE_MAX){
							leftItems_r = SINGLELINE_MAX;
						}
						/*生成一个单列节点*/
						currentTree.listIndex2 = currentTree.rawTemp.length-index_r-1;
						currentTree.index2From = currentTree.tempTemp[index_r];
						currentTree.index2To = currentTree.tempTemp[index_r]+leftItems_r-1;
						currentTree.tempTemp[index_r]+=leftItems_r;
					}
				}else{/*如果右边预取越界*/
					// With no entry before index, the node becomes type 2 and has no second list.
					currentTree.layoutType = 2;
					currentTree.listIndex2 = -1;
				}
				/*完成节点初始化后，再填充子节点*/
			}
			// Children are built even when this entry had nothing left, each from a copy of the
			// current placed counts.
			parseChildren(currentTree);
			
			index-=2;
			if(index<0){
				break;
			}
			// The sibling copies the placed counts, so it continues where this node stopped, but
			// rawTemp is then shared rather than copied.
			broTree = currentTree.newInstance();
			broTree.rawTemp = currentTree.rawTemp;
			broTree.elderBro = currentTree;
			currentTree.yougerBro = broTree;
			currentTree = broTree;
		}
		return topTree;
	}
	
	/**
	 * Places the remaining items of the first list from p downward that still has items onto the node. 5 to 8 left fit
	 * one double-column node. More than 8 takes 8 and recurses on a copy. 1 to 4 forms a single
	 * column paired with up to 4 from list p - 1. A null tree returns null.
	 */
	public RectTree _parseChild(RectTree tree,int pointer){
		int p = pointer;
		int num;
		while(p>=0){
			if(tree==null){
				break;
			}
			num = tree.rawTemp[p] - tree.tempTemp[p];
			if(num<=SINGLEPAGE_MAX&&num>SINGLELINE_MAX){/*如果剩余数量只需要一个双列节点*/
				tree.layoutType = 2;
				tree.listIndex1 = p;
				tree.index1From = tree.tempTemp[p];
				tree.index1To = tree.index1From+num-1;
				tree.tempTemp[p]+=num;
				tree.leftChild = null;
				
			}else if(num>SINGLEPAGE_MAX){/*如果剩余数量需要两个双列节点*/
				// Example: 10 left in list p takes items 0..7 here, and the copy passed to the
				// recursion places the remaining 2 as a single column.
				tree.layoutType = 2;
				tree.listIndex1 = p;
				tree.index1From = tree.tempTemp[p];
				tree.index1To = tree.index1From+SINGLEPAGE_MAX-1;
				tree.tempTemp[p]+=SINGLEPAGE_MAX;
				tree.leftChild = _parseChild(tree.newInstance(),p);
			}else if(num>0&&num<=SINGLELINE_MAX){/*如果剩余数量需要旁边加一个，构成单列节点*/
				tree.layoutType = 1;
				tree.listIndex1 = p;
				tree.index1From = tree.tempTemp[p];
				tree.index1To = tree.index1From+num-1;
				tree.tempTemp[p]+=num;
				tree.leftChild = null;
				
				if(p-1<0){/*如果后列预取越界*/
					// With no list p - 1, the node is still marked type 2 although it holds at
					// most four items.
					tree.layoutType=2;
				}else{
					tree.listIndex2 = p-1;
					/*正常情况*/
					int num_r = tree.rawTemp[p-1] - tree.tempTemp[p-1];
					if(num_r>0&&num_r<=SINGLELINE_MAX){
						tree.index2From = tree.tempTemp[p-1];
						tree.index2To = tree.index2From+num_r-1;
						tree.tempTemp[p-1]+=num_r;
						tree.rightChild = null;
						
					}else if(num_r>SINGLELINE_MAX){
						// More than four in list p - 1: four are taken here and the rest go to a
						// right child built from a copy.
						tree.index2From = tree.tempTemp[p-1];
						tree.index2To = tree.index2From+SINGLELINE_MAX-1;
						tree.tempTemp[p-1]+=SINGLELINE_MAX;
						tree.rightChild = _parseChild(tree.newInstance(),p-1);
						
					}
				}
			}
			if(num>0){
				break;
			}
			--p;
		}
		return tree;
	}
	
	public RectTree parseChildren(RectTree tree){
		int p = tree.rawTemp.length-1;
		// The left child scans from the last list. The right child uses the shrunk arrays and
		// starts at the second-last list. Both begin from the parent's placed counts.
		RectTree left = tree.newInstance();
		left.father = tree;
		tree.leftChild = _parseChild(left,p);
		
		/*只有一列时没有右子节点*/
		RectTree right = tree.shortInstance();
		// shortInstance gives null for a single entry, and _parseChild then returns null, so no
		// right child is set.
		if(right!=null){
			right.father = tree;
		}
		tree.rightChild = _parseChild(right,p-1);
		
		return tree;
	}
	
	/**
	 * 调试用，打印所有树节点
	 */
	public void print(RectTree tree){
		// Walks the sibling chain in a loop and each node's children recursively, logging every
		// node depth first.
		RectTree cTree = tree;
		while(cTree!=null){
			LogManager.d("tree", cTree.toString());
			if(cTree.leftChild!=null){
				print(cTree.leftChild);
			}
			if(cTree.rightChild!=null){
				print(cTree.rightChild);
			}
			
			cTree = cTree.yougerBro;
		}
	}
	
	public void test(){
		// Logs the trees for two sample count arrays of different shapes.
		print(parseStart(new int[]{3,1,7,3+1,3+1}));
		print(parseStart(new int[]{1,9+1,13+1,14+1,15+1}));
	}
}
